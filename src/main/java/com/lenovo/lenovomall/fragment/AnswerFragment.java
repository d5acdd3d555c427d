/*
 * Fragment that shows a fixed FAQ page in a WebView. onCreateView inflates the shared
 * fragment_index layout and finds the WebView. onActivityCreated builds a MyWebViewClient, applies
 * the settings from Util and loads the page. onDestroy asks the client to close its dialog.
 */
package com.lenovo.lenovomall.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.util.MyWebChromeClient;
import com.lenovo.lenovomall.common.util.MyWebViewClient;
import com.lenovo.lenovomall.util.Util;

/**
 * Silences lint's SetJavaScriptEnabled check for this class.
 */
@SuppressLint("SetJavaScriptEnabled")
public class AnswerFragment extends Fragment {

	private WebView webView;
	
	private MyWebViewClient webViewClient;

	private void initWebView() {
		Util.setVewSettings(webView.getSettings());
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(new MyWebChromeClient());
		webView.loadUrl("https://weixin.example/weixin/index.php/faq/faqindex");
	}

	/**
	 * Returns null until onCreateView has run.
	 */
	public WebView getWeb() {
		return webView;
	}

	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The client needs the host activity, so it is created here rather than in onCreate.
        webViewClient = new MyWebViewClient(getActivity());
		initWebView();
    };
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_index, container, false);
		webView = (WebView) view.findViewById(R.id.index_web);
		return view;
	}

	/**
	 * Uses the client created in onActivityCreated, so destroying the fragment before that point
	 * would hit a null field.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		webViewClient.closeDialog();
	}
}
