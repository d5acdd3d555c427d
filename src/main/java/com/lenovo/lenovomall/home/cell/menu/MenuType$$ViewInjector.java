/*
 * Binds and clears the one view field of MenuType: inject looks up the required id_quickcontainer
 * view in the source and casts it to AutoLinearLayout, and reset sets that field back to null.
 */
package com.lenovo.lenovomall.home.cell.menu;

import android.view.View;

import butterknife.ButterKnife;

import com.lenovo.autolayout.AutoLinearLayout;
import com.lenovo.lenovomall.R;

public class MenuType$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MenuType target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_quickcontainer, "field 'idQuickcontainer'");
    target.idQuickcontainer = (AutoLinearLayout) view;
  }

  public static void reset(MenuType target) {
    target.idQuickcontainer = null;
  }
}
