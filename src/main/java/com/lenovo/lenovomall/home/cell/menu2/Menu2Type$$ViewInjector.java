/*
 * Binds and clears the eight view fields of Menu2Type. For each field, inject looks up its id in
 * the source and casts it to a TextView, an ImageView or a LinearLayout. Each lookup uses
 * findRequiredView, which takes the field name as a message in case the view is absent. reset sets
 * all eight fields back to null.
 */
package com.lenovo.lenovomall.home.cell.menu2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lenovo.lenovomall.R;

public class Menu2Type$$ViewInjector {
  /**
   * Binds the left block's two texts and image, then the right block's, then the two clickable
   * containers; each lookup is followed by a cast to the field's declared type.
   */
  public static void inject(ButterKnife.Finder finder, final Menu2Type target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_menu2_leftname1, "field 'idMenu2Leftname1'");
    target.idMenu2Leftname1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_menu2_leftname2, "field 'idMenu2Leftname2'");
    target.idMenu2Leftname2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_menu2_leftimg, "field 'idMenu2Leftimg'");
    target.idMenu2Leftimg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.id_menu2_rightname1, "field 'idMenu2Rightname1'");
    target.idMenu2Rightname1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_menu2_rightname2, "field 'idMenu2Rightname2'");
    target.idMenu2Rightname2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_menu2_rightimg, "field 'idMenu2Rightimg'");
    target.idMenu2Rightimg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.id_menu2_yr_linear1, "field 'idMenu2YrLinear1'");
    target.idMenu2YrLinear1 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.id_menu2_yr_linear2, "field 'idMenu2YrLinear2'");
    target.idMenu2YrLinear2 = (LinearLayout) view;
  }

  /**
   * Called when the fragment's view is torn down, so the fragment keeps no views of the destroyed
   * layout.
   */
  public static void reset(Menu2Type target) {
    target.idMenu2Leftname1 = null;
    target.idMenu2Leftname2 = null;
    target.idMenu2Leftimg = null;
    target.idMenu2Rightname1 = null;
    target.idMenu2Rightname2 = null;
    target.idMenu2Rightimg = null;
    target.idMenu2YrLinear1 = null;
    target.idMenu2YrLinear2 = null;
  }
}
