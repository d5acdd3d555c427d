/*
 * Binds the three ImageView fields of XiLieType to the views with matching ids in an inflated
 * layout, and clears them again so the fragment stops referencing that layout.
 */
package com.lenovo.lenovomall.home.cell.card;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lenovo.lenovomall.R;

public class XiLieType$$ViewInjector {
  /**
   * Each lookup fails when its id is absent from source; the quoted text names the field in that
   * error.
   */
  public static void inject(ButterKnife.Finder finder, final com.lenovo.lenovomall.home.cell.card.XiLieType target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_first_img, "field 'idFirstImg'");
    target.idFirstImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.id_third_img, "field 'idThirdImg'");
    target.idThirdImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.id_second_img, "field 'idSecondImg'");
    target.idSecondImg = (ImageView) view;
  }

  public static void reset(com.lenovo.lenovomall.home.cell.card.XiLieType target) {
    target.idFirstImg = null;
    target.idThirdImg = null;
    target.idSecondImg = null;
  }
}
