/*
 * Looks up the two views Menu2TitleLeftType needs in its inflated layout and stores them in its
 * fields, then clears them again; ButterKnife.inject and ButterKnife.reset in that class reach
 * these two methods.
 */
package com.lenovo.lenovomall.home.cell.menu2titleleft;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lenovo.lenovomall.R;

public class Menu2TitleLeftType$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lenovo.lenovomall.home.cell.menu2titleleft.Menu2TitleLeftType target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the layout; the quoted field name only
    // labels that error.
    view = finder.findRequiredView(source, R.id.id_menu2_left_rv, "field 'idMenu2LeftRv'");
    target.idMenu2LeftRv = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.id_menu2titleleft, "field 'idMenu2titleleft'");
    target.idMenu2titleleft = (LinearLayout) view;
  }

  public static void reset(com.lenovo.lenovomall.home.cell.menu2titleleft.Menu2TitleLeftType target) {
    target.idMenu2LeftRv = null;
    target.idMenu2titleleft = null;
  }
}
