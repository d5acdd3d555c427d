/*
 * Binds views from the home screen layout to fields of HomeFragment, and clears those fields
 * again. inject looks up each view by resource id through the ButterKnife Finder on the given
 * source and casts it to the field's type. reset sets the same fields to null. inject must run
 * before the fragment reads any of these fields, and after reset they must not be used until
 * inject runs again.
 */
package com.lenovo.lenovomall.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.home.view.CustomScrollView;
import com.lenovo.lenovomall.home.view.PullDownRefreshView;

public class HomeFragment$$ViewInjector
{
    /**
     * source is the object the Finder searches, and it is passed unchanged to every lookup. Each
     * findRequiredView call also gets a description naming the target field, so a missing id is
     * reported against that field.
     */
    public static void inject(ButterKnife.Finder finder, HomeFragment target, Object source)
   {
        View containerView = finder.findRequiredView(source, R.id.home_container, "field \'mContainer\'");
        // Each cast must match the view's class in the layout. A mismatch throws
        // ClassCastException here, during injection, rather than later when the field is used.
        target.mContainer = (LinearLayout)containerView;
        View homeTopView = finder.findRequiredView(source, R.id.id_home_top, "field \'idHomeTop\'");
        target.idHomeTop = ((ImageView)homeTopView);
        View scanView = finder.findRequiredView(source, R.id.id_scan, "field \'idScan\'");
        target.idScan = ((TextView)scanView);
        View topSearchView = finder.findRequiredView(source, R.id.id_top_search, "field \'idTopSearch\'");
        target.idTopSearch = ((ImageView)topSearchView);
        View includeTopView = finder.findRequiredView(source, R.id.include_top, "field \'includeTop\'");
        target.includeTop = ((RelativeLayout)includeTopView);
        View swipeView = finder.findRequiredView(source, R.id.home_swipe, "field \'homeSwipe\'");
        target.homeSwipe = ((PullDownRefreshView)swipeView);
        View leftMenuView = finder.findRequiredView(source, R.id.home_leftmenu, "field \'homeLeftMenu\'");
        target.homeLeftMenu = ((ImageView)leftMenuView);
        View homeSearchView = finder.findRequiredView(source, R.id.tv_home_search, "field \'tvHomeSearch\'");
        target.tvHomeSearch = ((TextView)homeSearchView);
        View networkView = finder.findRequiredView(source, R.id.home_network_tv, "field \'homeNetworkTv\'");
        target.homeNetworkTv = ((TextView)networkView);
        View refreshView = finder.findRequiredView(source, R.id.home_refresh_tv, "field \'homeRefreshTv\'");
        target.homeRefreshTv = ((TextView)refreshView);
        View scrollView = finder.findRequiredView(source, R.id.id_scrollview, "field \'idScrollview\'");
        target.idScrollview = ((CustomScrollView)scrollView);
        View headerBgView = finder.findRequiredView(source, R.id.id_header_bg, "field \'idHeaderBg\'");
        // idHeaderBg is typed as a plain View, so no cast is done and any view class under this id
        // is accepted.
        target.idHeaderBg = headerBgView;
        // This is the same required lookup as the others, written inline without a local variable.
        target.idLeftmenu = ((LinearLayout)finder.findRequiredView(source, R.id.id_leftmenu, "field \'idLeftmenu\'"));
        View searchView = finder.findRequiredView(source, R.id.ll_search, "field \'llSearch\'");
        target.llSearch = ((LinearLayout)searchView);
        View advertiseView = finder.findRequiredView(source, R.id.id_advertiseimg, "field \'idAdvertiseimg\'");
        target.idAdvertiseimg = ((ImageView)advertiseView);
   }
    
    /**
     * Clears the same fields that inject set, in the same order, so the fragment stops holding
     * references to the old views.
     */
    public static void reset(HomeFragment target) 
   {
        target.mContainer = null;
        target.idHomeTop = null;
        target.idScan = null;
        target.idTopSearch = null;
        target.includeTop = null;
        target.homeSwipe = null;
        target.homeLeftMenu = null;
        target.tvHomeSearch = null;
        target.homeNetworkTv = null;
        target.homeRefreshTv = null;
        target.idScrollview = null;
        target.idHeaderBg = null;
        target.idLeftmenu = null;
        target.llSearch = null;
        target.idAdvertiseimg = null;
   }
}
