/*
 * Fills a QuickLinkType's two view fields from the inflated source by id, and reset clears them
 * again. QuickLinkType calls ButterKnife.inject right after inflating its layout and
 * ButterKnife.reset in onDestroyView, so the fields are valid only in between.
 */
package com.lenovo.lenovomall.home.cell.quicklink;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lenovo.lenovomall.R;

public class QuickLinkType$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final QuickLinkType target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_menu_rv, "field 'idMenuRv'");
    target.idMenuRv = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.menu_bg, "field 'menuBg'");
    target.menuBg = (ImageView) view;
  }

  public static void reset(QuickLinkType target) {
    target.idMenuRv = null;
    target.menuBg = null;
  }
}
