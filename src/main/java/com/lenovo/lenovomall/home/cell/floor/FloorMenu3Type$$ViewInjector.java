/*
 * Binds FloorMenu3Type's views by id. inject looks up ten required views in the given source
 * through the ButterKnife finder, the image, name and container of each of three slots plus the
 * floor layout, and casts each into its matching field. reset sets the same ten fields back to
 * null.
 */
package com.lenovo.lenovomall.home.cell.floor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lenovo.lenovomall.R;

public class FloorMenu3Type$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FloorMenu3Type target, Object source) {
    View view;
    // The description string names the field in the error ButterKnife reports when the id is
    // missing from the source. The cast fails if the view found has a different type.
    view = finder.findRequiredView(source, R.id.id_floor_img1, "field 'idFloorImg1'");
    target.idFloorImg1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.id_floor_name1, "field 'idFloorName1'");
    target.idFloorName1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_floor_img2, "field 'idFloorImg2'");
    target.idFloorImg2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.id_floor_name2, "field 'idFloorName2'");
    target.idFloorName2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_floor_img3, "field 'idFloorImg3'");
    target.idFloorImg3 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.id_floor_name3, "field 'idFloorName3'");
    target.idFloorName3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_floor, "field 'idFloor'");
    target.idFloor = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.id_floor_container1, "field 'idFloorContainer1'");
    target.idFloorContainer1 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.id_floor_container2, "field 'idFloorContainer2'");
    target.idFloorContainer2 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.id_floor_container3, "field 'idFloorContainer3'");
    target.idFloorContainer3 = (LinearLayout) view;
  }

  /**
   * Reached through ButterKnife.reset in the fragment's onDestroyView, so the fragment stops
   * holding views of a destroyed layout. Any field added to inject must also be cleared here.
   */
  public static void reset(FloorMenu3Type target) {
    target.idFloorImg1 = null;
    target.idFloorName1 = null;
    target.idFloorImg2 = null;
    target.idFloorName2 = null;
    target.idFloorImg3 = null;
    target.idFloorName3 = null;
    target.idFloor = null;
    target.idFloorContainer1 = null;
    target.idFloorContainer2 = null;
    target.idFloorContainer3 = null;
  }
}
