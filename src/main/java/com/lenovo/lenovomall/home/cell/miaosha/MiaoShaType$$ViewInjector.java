/*
 * Binds the view with id id_miaosha_rv from the source to MiaoShaType's RecyclerView field on
 * inject, failing if it is absent, and sets that field back to null on reset.
 */
package com.lenovo.lenovomall.home.cell.miaosha;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.lenovo.lenovomall.R;

public class MiaoShaType$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MiaoShaType target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_miaosha_rv, "field 'idMiaoshaRv'");
    target.idMiaoshaRv = (RecyclerView) view;
  }

  public static void reset(MiaoShaType target) {
    target.idMiaoshaRv = null;
  }
}
