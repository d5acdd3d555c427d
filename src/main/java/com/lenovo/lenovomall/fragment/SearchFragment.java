/*
 * Hosts a WebView and runs location updates for this screen. onCreateView finds the WebView;
 * onActivityCreated then builds the web client, applies settings through Util, and registers
 * locationListener on a new LocationClient before starting it. Location stops in onStop and the
 * client's dialog is closed in onDestroy; this class itself loads no URL.
 */
package com.lenovo.lenovomall.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.util.MyWebChromeClient;
import com.lenovo.lenovomall.common.util.MyWebViewClient;
import com.lenovo.lenovomall.util.Util;

public class SearchFragment extends Fragment {
	public WebView webView;

	private Context appContext;
	private MyWebViewClient webViewClient;

	private LocationClientOption.LocationMode locationMode = LocationClientOption.LocationMode.Hight_Accuracy;// 设置定位模式
	private String coorType = "gcj02";// 返回定位结果的坐标系
	public LocationClient locationClient = null;// 声明LocationClient类
	/**
	 * Built together with the fragment, before any view exists, so it is ready when initLocation
	 * registers it.
	 */
	public BDLocationListener locationListener = new LocationReceiver(this);

	/**
	 * Called from onActivityCreated, after the activity is attached, since it needs getActivity.
	 */
	private void initLocation() {
		locationClient = new LocationClient(getActivity()
				.getApplicationContext()); // 实例化LocationClient类
		locationClient.registerLocationListener(locationListener); // 注册监听函数
		setLocationOption();
		startLocation();
	}

	private void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(locationMode);
		option.setCoorType(coorType);
		option.setScanSpan(100);// 设置发起连续定位请求的间隔
		option.setIsNeedAddress(true);// 设置需要地址信息
		locationClient.setLocOption(option);
	}

	/**
	 * Applies the options again right before start, so the current locationMode and coorType are
	 * always the ones sent.
	 */
	private void startLocation() {
		setLocationOption();
		locationClient.start();
	}

	private void initWebView() {
		Util.setVewSettings(this.webView.getSettings());
		this.webView.setWebViewClient(this.webViewClient);
		this.webView.setWebChromeClient(new MyWebChromeClient());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The client must exist before initWebView, which installs it on the view.
		this.webViewClient = new MyWebViewClient(getActivity());
		initWebView();
		initLocation();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = getActivity().getApplicationContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_search, container, false);
		this.webView = (WebView) view.findViewById(R.id.classify_web);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.webViewClient.closeDialog();
	}

	@Override
	public void onStop() {
		super.onStop();
		// locationClient is set only in onActivityCreated, so this relies on that having run.
		locationClient.stop();
	}
}
