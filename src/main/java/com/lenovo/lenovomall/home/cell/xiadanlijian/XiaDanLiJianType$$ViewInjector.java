/*
 * Binds the ten view fields of XiaDanLiJianType from a source view, and clears them again. inject
 * looks up each id through the ButterKnife Finder and casts the result to the field's widget type.
 * reset sets the same ten fields back to null. XiaDanLiJianType relies on this: its message
 * handler checks idXidanlijianRv for null before touching any view.
 */
package com.lenovo.lenovomall.home.cell.xiadanlijian;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lenovo.lenovomall.R;

public class XiaDanLiJianType$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final XiaDanLiJianType target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted field name
    // appears in that error.
    view = finder.findRequiredView(source, R.id.id_title_icon, "field 'idTitleIcon'");
    // The cast must match the widget type in the layout, or a ClassCastException is thrown here.
    target.idTitleIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.id_title_text, "field 'idTitleText'");
    target.idTitleText = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_more_text, "field 'idMoreText'");
    target.idMoreText = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_more, "field 'idMore'");
    target.idMore = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.id_xidanlijian_rv, "field 'idXidanlijianRv'");
    target.idXidanlijianRv = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.id_xiadanlijian_single, "field 'idXiadanlijianSingle'");
    target.idXiadanlijianSingle = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.id_xiadanlijian_single_img, "field 'idXiadanlijianSingleImg'");
    target.idXiadanlijianSingleImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.id_xiadanlijian_single_name, "field 'idXiadanlijianSingleName'");
    target.idXiadanlijianSingleName = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_xiadanlijian_single_price, "field 'idXiadanlijianSinglePrice'");
    target.idXiadanlijianSinglePrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_xiadanlijian_single_save, "field 'idXiadanlijianSingleSave'");
    target.idXiadanlijianSingleSave = (TextView) view;
  }

  /**
   * Called from the fragment's ButterKnife.reset in onDestroyView, so no destroyed view stays
   * referenced.
   */
  public static void reset(XiaDanLiJianType target) {
    target.idTitleIcon = null;
    target.idTitleText = null;
    target.idMoreText = null;
    target.idMore = null;
    target.idXidanlijianRv = null;
    target.idXiadanlijianSingle = null;
    target.idXiadanlijianSingleImg = null;
    target.idXiadanlijianSingleName = null;
    target.idXiadanlijianSinglePrice = null;
    target.idXiadanlijianSingleSave = null;
  }
}
