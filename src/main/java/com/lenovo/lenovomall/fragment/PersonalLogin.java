package com.lenovo.lenovomall.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.util.MyWebChromeClient;
import com.lenovo.lenovomall.common.util.MyWebViewClient;
import com.lenovo.lenovomall.util.Global;
import com.lenovo.lenovomall.util.Util;

/**
 * 旧版个人中心的登录页（网页）
 */
public class PersonalLogin extends Fragment {

	public static boolean isShowing = false;

	private WebView webView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_total, container, false);
		webView = (WebView) view.findViewById(R.id.total_web);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		isShowing = true;
		Util.setVewSettings(webView.getSettings());
		webView.setWebViewClient(new MyWebViewClient(getActivity()));
		webView.setWebChromeClient(new MyWebChromeClient());
		webView.loadUrl(Global.PERSONAL_LOGIN);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		isShowing = false;
	}
}
