/*
 * Shows nearby shops either as a list or as markers on a Baidu map, under a four-tab bottom bar.
 * onCreate binds the map and list, starts the Baidu location client with ServeLocationListener
 * registered, binds the tabs and selects tab 1. loadNearbyShops sends a Volley GET request with a
 * longitude and latitude, and shows a loading dialog that it passes to both the success and error
 * listener objects. addShopMarkers places one marker per shop on the shared baiduMap. The
 * service-station and store buttons switch between the list and the map, and the activity forwards
 * its lifecycle calls to the MapView and the location client.
 */
package com.lenovo.lenovomall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.lenovo.lenovomall.bean.Locations;
import com.lenovo.lenovomall.view.LoadingDialog;

import java.util.List;

public class ServeActivityBak extends Activity implements View.OnClickListener {

	/**
	 * Mode copied into every LocationClientOption that configureLocationOption builds.
	 */
	private LocationMode locationMode = LocationMode.Hight_Accuracy;
	/**
	 * Coordinate type passed to setCoorType on each option build.
	 */
	private String coordType = "bd09ll";

	private LinearLayout serviceStationButton;
	private LinearLayout storeButton;
	private RelativeLayout indexTab;
	private RelativeLayout classifyTab;
	private RelativeLayout cartTab;
	private RelativeLayout personalTab;
	private LinearLayout indexTabText;
	private LinearLayout classifyTabText;
	private LinearLayout cartTabText;
	private LinearLayout personalTabText;

	private View homeHeader;
	private View classifyHeader;
	private View cartHeader;
	private View personalHeader;

	private ListView shopList;
	private MapView mapView;
	ShopListAdapter shopAdapter;
	Context context;
	BaiduMap baiduMap;
	List<Locations.Shoplist> shops;

	public LocationClient locationClient = null;

	/**
	 * Created at field initialisation with a reference to this activity; initLocation registers it
	 * with the client.
	 */
	public BDLocationListener locationListener = new ServeLocationListener(this);

	/**
	 * The bitmaps are decoded when the activity is constructed; addShopMarkers uses markerIconA
	 * for every shop.
	 */
	BitmapDescriptor markerIconA = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_marka);
	BitmapDescriptor markerIconB = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_markb);
	BitmapDescriptor markerIconC = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_markc);
	BitmapDescriptor markerIconD = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_markd);
	BitmapDescriptor geocodingIcon = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_gcoding);

	/**
	 * onStop dereferences locationClient, so this must run in onCreate before any stop. The option
	 * is applied here and then built and applied again inside startLocationClient just before
	 * start().
	 */
	private void initLocation() {
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(locationListener);
		configureLocationOption();
		startLocationClient();
	}

	/**
	 * Reads the context field, which is set only in onCreate, so this must not run before
	 * onCreate. Each call builds a new RequestQueue and its own non-cancelable dialog. For
	 * example, lon 116.4 and lat 39.9 give the query "?lon=116.4&lat=39.9", because the doubles
	 * are concatenated with their default toString.
	 */
	final void loadNearbyShops(double lon, double lat){
		RequestQueue mQueue = Volley.newRequestQueue(this);
		String url = "http://m.shop.example/srv/getshops.do?lon=" + lon + "&lat=" + lat;
		LoadingDialog loadingDialog = new LoadingDialog(context, R.style.Translucent_NoTitle);
		loadingDialog.setCancelable(false);
		loadingDialog.show();
		// Casting null to JSONObject selects the constructor overload that takes a JSON body, and
		// a GET request sends no body.
		JsonObjectRequest goodsListRequest = new JsonObjectRequest(Method.GET, url, (org.json.JSONObject) null, new ShopsSuccessListener(this, loadingDialog),
				new ShopsErrorListener(this, loadingDialog));
		mQueue.add(goodsListRequest);
	}


	/**
	 * Clears all four tabs first, then highlights one. Any index outside 0–3 leaves every tab
	 * translucent and every header invisible. Callers need bindViews to have run, or the fields
	 * are null.
	 */
	private void selectTab(int index) {
		indexTabText.setBackgroundResource(R.color.translucent);
		classifyTabText.setBackgroundResource(R.color.translucent);
		cartTabText.setBackgroundResource(R.color.translucent);
		personalTabText.setBackgroundResource(R.color.translucent);

		homeHeader.setVisibility(View.INVISIBLE);
		classifyHeader.setVisibility(View.INVISIBLE);
		cartHeader.setVisibility(View.INVISIBLE);
		personalHeader.setVisibility(View.INVISIBLE);

		switch (index) {
		case 0:
			indexTabText.setBackgroundResource(R.color.tab_select);
			homeHeader.setVisibility(View.VISIBLE);
			break;
		case 1:
			classifyTabText.setBackgroundResource(R.color.tab_select);
			classifyHeader.setVisibility(View.VISIBLE);
			break;
		case 2:
			cartTabText.setBackgroundResource(R.color.tab_select);
			cartHeader.setVisibility(View.VISIBLE);
			break;
		case 3:
			personalTabText.setBackgroundResource(R.color.tab_select);
			personalHeader.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * A null list returns early without installing the click listener. An empty list adds no
	 * markers but still installs it. LatLng takes latitude first, so lat is parsed before lon. A
	 * value that Double.valueOf cannot parse throws mid-loop, and markers already added stay on
	 * the map.
	 */
	void addShopMarkers(List<Locations.Shoplist> list) {
		if (list == null) {
			return;
		}
		for (Locations.Shoplist shoplist : list) {
			double latDou = Double.valueOf(shoplist.getLat());
			double lonDou = Double.valueOf(shoplist.getLon());
			System.out.println("latDou:" + latDou + "---lonDou :" + lonDou);
			LatLng point = new LatLng(latDou, lonDou);
			MarkerOptions option = new MarkerOptions().position(point).icon(markerIconA).zIndex(9).draggable(true);
			Marker marker = (Marker) baiduMap.addOverlay(option);
		}
		// Replaces any listener set by an earlier call, so repeated loads keep one click handler.
		baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
	}

	/**
	 * Fills the fields that selectTab dereferences, so onCreate calls it before selectTab(1).
	 */
	private void bindViews() {
		indexTab = (RelativeLayout) findViewById(R.id.tab_index);
		classifyTab = (RelativeLayout) findViewById(R.id.tab_classify);
		cartTab = (RelativeLayout) findViewById(R.id.tab_shopping_cart);
		personalTab = (RelativeLayout) findViewById(R.id.tab_personal_center);
		indexTab.setOnClickListener(this);
		classifyTab.setOnClickListener(this);
		cartTab.setOnClickListener(this);
		personalTab.setOnClickListener(this);

		indexTabText = (LinearLayout) findViewById(R.id.tab_index_text_view);
		classifyTabText = (LinearLayout) findViewById(R.id.tab_classify_text_view);
		cartTabText = (LinearLayout) findViewById(R.id.tab_shopping_cart_text_view);
		personalTabText = (LinearLayout) findViewById(R.id.tab_personal_center_text_view);

		homeHeader = findViewById(R.id.home_header);
		classifyHeader = findViewById(R.id.classify_header);
		cartHeader = findViewById(R.id.cart_header);
		personalHeader = findViewById(R.id.personal_header);
	}

	private void startLocationClient(){
		configureLocationOption();
		locationClient.start();
	}

	/**
	 * The scan span is passed as 100 without conversion. setIsNeedAddress(true) asks the SDK to
	 * include address data in results.
	 */
	private void configureLocationOption(){
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(locationMode);
		option.setCoorType(coordType);
		option.setScanSpan(100);
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
	}

	/**
	 * The home tab opens HomeActivity with a fade and then finishes this activity, so it does not
	 * stay on the back stack. The other tabs only restyle the bar. service_station shows the list
	 * and hides the map, and store does the reverse.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_index:
			selectTab(0);
			Intent i = new Intent();
			i.setClass(context, HomeActivity.class);
			startActivity(i);
			// overridePendingTransition has to follow startActivity to apply to that transition.
			this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			this.finish();
			break;
		case R.id.tab_classify:
			selectTab(1);
			break;
		case R.id.tab_shopping_cart:
			selectTab(2);
			break;
		case R.id.tab_personal_center:
			selectTab(3);
			break;
		case R.id.service_station:
			shopList.setVisibility(View.VISIBLE);
			mapView.setVisibility(View.GONE);
			break;
		case R.id.store:
			shopList.setVisibility(View.GONE);
			mapView.setVisibility(View.VISIBLE);
			break;

		}
	}

	InfoWindow infoWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_server_bak);

		// Assigned first because onClick and loadNearbyShops both use context.
		context = this;

		serviceStationButton = (LinearLayout) findViewById(R.id.service_station);
		storeButton = (LinearLayout) findViewById(R.id.store);
		serviceStationButton.setOnClickListener(this);
		storeButton.setOnClickListener(this);
		mapView = (MapView) findViewById(R.id.serve_webview_bak);
		mapView.setClickable(true);

		// addShopMarkers needs this map handle, so it is fetched before any markers can be added.
		baiduMap = mapView.getMap();
		baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

		shopList = (ListView) findViewById(R.id.locations);
		shopAdapter = new ShopListAdapter(ServeActivityBak.this);

		shopList.setAdapter(shopAdapter);

		// Location starts before the tabs are bound. Nothing in initLocation touches the tab
		// views.
		initLocation();
		bindViews();
		selectTab(1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Baidu's MapView must receive the hosting activity's destroy, pause and resume calls; the
		// next two overrides forward those as well.
		mapView.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops location updates when the activity is no longer visible.
		locationClient.stop();
	}
}
