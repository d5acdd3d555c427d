/*
 * Binds the floor fragment's three view fields: inject looks up each id in the given source and
 * casts the view to the field's type, and reset nulls the same three fields so the views are
 * released once the fragment view is gone.
 */
package com.lenovo.lenovomall.home.cell.floorscroll;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lenovo.autolayout.AutoRelativeLayout;
import com.lenovo.lenovomall.R;

public class FloorscrollType$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FloorscrollType target, Object source) {
    View view;
    // The description names the field in the error raised when the required view is not found.
    view = finder.findRequiredView(source, R.id.id_title_name, "field 'idTitleName'");
    target.idTitleName = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_title_container, "field 'idTitleLinear'");
    target.idTitleLinear = (AutoRelativeLayout) view;
    view = finder.findRequiredView(source, R.id.id_floorscroll_rv, "field 'idFloorscrollRv'");
    target.idFloorscrollRv = (RecyclerView) view;
  }

  public static void reset(FloorscrollType target) {
    target.idTitleName = null;
    target.idTitleLinear = null;
    target.idFloorscrollRv = null;
  }
}
