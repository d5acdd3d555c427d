/*
 * Binds the @InjectView fields of ManJianType to views in an inflated layout, and clears them
 * again. ManJianType.onCreateView calls inject through ButterKnife.inject, and onDestroyView calls
 * reset through ButterKnife.reset.
 */
package com.lenovo.lenovomall.home.cell.manjian;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lenovo.lenovomall.R;

public class ManJianType$$ViewInjector {
  /**
   * Each id is looked up in source, and findRequiredView fails when the id is absent, naming the
   * field in its message. Each cast assumes the layout uses the field's view type, so a different
   * widget type in the layout throws ClassCastException here.
   */
  public static void inject(ButterKnife.Finder finder, final com.lenovo.lenovomall.home.cell.manjian.ManJianType target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_manjian_single_name, "field 'idManjianSingleName'");
    target.idManjianSingleName = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_manjian_single_price, "field 'idManjianSinglePrice'");
    target.idManjianSinglePrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_manjian_single_save, "field 'idManjianSingleSave'");
    target.idManjianSingleSave = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_manjian_single_img, "field 'idManjianSingleImg'");
    target.idManjianSingleImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.id_title_icon, "field 'idTitleIcon'");
    target.idTitleIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.id_title_text, "field 'idTitleText'");
    target.idTitleText = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_more_text, "field 'idMoreText'");
    target.idMoreText = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_more, "field 'idMore'");
    target.idMore = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.id_manjian_rv, "field 'idManjianRv'");
    target.idManjianRv = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.id_manjian_single, "field 'idManjianSingle'");
    target.idManjianSingle = (LinearLayout) view;
  }

  /**
   * Clears all ten bound fields, so code that runs after the view is destroyed sees null, as the
   * price handler in ManJianType checks with idManjianRv.
   */
  public static void reset(com.lenovo.lenovomall.home.cell.manjian.ManJianType target) {
    target.idManjianSingleName = null;
    target.idManjianSinglePrice = null;
    target.idManjianSingleSave = null;
    target.idManjianSingleImg = null;
    target.idTitleIcon = null;
    target.idTitleText = null;
    target.idMoreText = null;
    target.idMore = null;
    target.idManjianRv = null;
    target.idManjianSingle = null;
  }
}
