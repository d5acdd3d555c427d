/*
 * Wires the annotated view fields of ZhuanXiangType to the views with matching ids, and clears
 * them again. ButterKnife.inject in onCreateView reaches inject and ButterKnife.reset in
 * onDestroyView reaches reset, so the fields hold views only between those two calls.
 */
package com.lenovo.lenovomall.home.cell.zhuanxiang;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lenovo.lenovomall.R;

public class ZhuanXiangType$$ViewInjector {
  /**
   * Looks up each id in source through the finder and casts it to the field's declared type.
   * findRequiredView fails when a view is absent, and the quoted string names the field in that
   * error, so a layout missing any of the nine ids stops injection.
   */
  public static void inject(ButterKnife.Finder finder, final ZhuanXiangType target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_zhuanxiang_rv, "field 'idZhuanxiangRv'");
    target.idZhuanxiangRv = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.id_zhuanxiang_single, "field 'idZhuanxiangSingle'");
    target.idZhuanxiangSingle = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.id_title_text, "field 'idTitleText'");
    target.idTitleText = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_title_icon, "field 'idTitleImage'");
    target.idTitleImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_zhuangxiang_single, "field 'idSingleItemImg'");
    target.idSingleItemImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name_single, "field 'idSingleName'");
    target.idSingleName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price_single, "field 'idSinglePrice'");
    target.idSinglePrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_saveprice_single, "field 'idSingleDiscount'");
    target.idSingleDiscount = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_more, "field 'idMore'");
    target.idMore = (RelativeLayout) view;
  }

  /**
   * Nulls the same nine fields so the fragment keeps no view references after its view is
   * destroyed.
   */
  public static void reset(ZhuanXiangType target) {
    target.idZhuanxiangRv = null;
    target.idZhuanxiangSingle = null;
    target.idTitleText = null;
    target.idTitleImage = null;
    target.idSingleItemImg = null;
    target.idSingleName = null;
    target.idSinglePrice = null;
    target.idSingleDiscount = null;
    target.idMore = null;
  }
}
