/*
 * Binds GongGaoType's six view fields from the inflated source by id and casts each one to its
 * field's type; reset sets them all back to null. GongGaoType calls ButterKnife.inject right after
 * inflating cell_titleloop2 and ButterKnife.reset in onDestroyView, so the fields are only valid
 * in between. findRequiredView fails, naming the quoted field, if an id is missing from the
 * layout, so these ids must match that layout.
 */
package com.lenovo.lenovomall.home.cell.title;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.home.view.MarqueeView;

public class GongGaoType$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GongGaoType target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_guanggao_img, "field 'idGuanggaoImg'");
    target.idGuanggaoImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.id_gonggao_title, "field 'idGonggaoTitle'");
    target.idGonggaoTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_laba, "field 'idLaba'");
    target.idLaba = (ImageView) view;
    view = finder.findRequiredView(source, R.id.id_marqueeview, "field 'idMarqueeview'");
    target.idMarqueeview = (MarqueeView) view;
    view = finder.findRequiredView(source, R.id.id_gonggao_container, "field 'idGonggaoContainer'");
    target.idGonggaoContainer = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.id_gonggao_bgcolor, "field 'idGonggaoBgcolor'");
    target.idGonggaoBgcolor = (ImageView) view;
  }

  public static void reset(GongGaoType target) {
    target.idGuanggaoImg = null;
    target.idGonggaoTitle = null;
    target.idLaba = null;
    target.idMarqueeview = null;
    target.idGonggaoContainer = null;
    target.idGonggaoBgcolor = null;
  }
}
