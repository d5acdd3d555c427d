/*
 * Binds XiLieTypeShowLine's container, three images, three captions and three tappable frames to
 * the views with matching ids in an inflated layout. On reset it nulls them all, so the fragment
 * no longer references that layout.
 */
package com.lenovo.lenovomall.home.cell.card;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lenovo.autolayout.AutoLinearLayout;
import com.lenovo.lenovomall.R;

public class XiLieTypeShowLine$$ViewInjector {
  /**
   * Lookups run in this fixed order, and each fails when its id is missing from source. The first
   * absent id therefore stops the binding and leaves the later fields unset.
   */
  public static void inject(ButterKnife.Finder finder, final com.lenovo.lenovomall.home.cell.card.XiLieTypeShowLine target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_xilie_container, "field 'idCardContainer'");
    target.idCardContainer = (AutoLinearLayout) view;
    view = finder.findRequiredView(source, R.id.id_first_img, "field 'idFirstImg'");
    target.idFirstImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.id_first_text, "field 'idFirstText'");
    target.idFirstText = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_first_layout, "field 'idFirstLayout'");
    target.idFirstLayout = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.id_second_text, "field 'idSecondText'");
    target.idSecondText = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_third_img, "field 'idThirdImg'");
    target.idThirdImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.id_third_text, "field 'idThirdText'");
    target.idThirdText = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_third_layout, "field 'idThirdLayout'");
    target.idThirdLayout = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.id_second_img, "field 'idSecondImg'");
    target.idSecondImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.id_second_layout, "field 'idSecondLayout'");
    target.idSecondLayout = (FrameLayout) view;
  }

  /**
   * Clears every field set by inject, including idCardContainer, which XiLieTypeShowLine does not
   * otherwise use.
   */
  public static void reset(com.lenovo.lenovomall.home.cell.card.XiLieTypeShowLine target) {
    target.idCardContainer = null;
    target.idFirstImg = null;
    target.idFirstText = null;
    target.idFirstLayout = null;
    target.idSecondText = null;
    target.idThirdImg = null;
    target.idThirdText = null;
    target.idThirdLayout = null;
    target.idSecondImg = null;
    target.idSecondLayout = null;
  }
}
