/*
 * Hosts the shop's mobile homepage in a WebView, with a native bottom bar of four tabs and four
 * matching headers. Tab clicks only switch which tab is highlighted and which header is visible;
 * they never load a URL. The back key either walks back through the web history or, on the
 * homepage or the bundled network-error page, exits after a second press within two seconds. A
 * scan result returned under request code 100 is shown in a dialog, and the WebView is reloaded
 * whenever the activity restarts.
 */
package com.lenovo.lenovomall;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lenovo.lenovomall.util.CheckUrlUtil;
import com.lenovo.lenovomall.common.util.MyWebChromeClient;
import com.lenovo.lenovomall.common.util.MyWebViewClient;
import com.lenovo.lenovomall.util.Util;

/**
 * 主界面，主要显示页面的头部和底部导航
 */
public class HomeActivity extends FragmentActivity implements View.OnClickListener {
	private RelativeLayout tab_index;
	private RelativeLayout tab_classify;
	private RelativeLayout tab_shopping_cart;
	private RelativeLayout tab_personal_center;
	private LinearLayout tab_index_text;
	private LinearLayout tab_classify_text;
	private LinearLayout tab_shopping_cart_text;
	private LinearLayout tab_personal_center_text;
	private WebView webView;
	private MyWebViewClient myWebViewClient;
	private View home_header;
	private View classify_header;
	private View cart_header;
	private View personal_header;

	Context context;
	/**
	 * Starts at 0, so the first back press on an exit page always shows the toast rather than
	 * finishing.
	 */
	private long lastBackPressTime;

	/**
	 * 设置WebView
	 */
	private void setupWebView() {
		// Needs webView and myWebViewClient to be assigned already, which is why onCreate sets
		// both before calling this.
		Util.setVewSettings(webView.getSettings());
		webView.setWebViewClient(myWebViewClient);
		webView.setWebChromeClient(new MyWebChromeClient());
		webView.loadUrl("https://m.shop.lenovo.com.cn/android/homepage.html");
		HomeJsBridge homeJsBridge = new HomeJsBridge(this);
		// Pages loaded in this WebView can reach the HomeJsBridge object under the JavaScript name
		// "HomeIntent".
		webView.addJavascriptInterface(homeJsBridge, "HomeIntent");
	}

	/**
	 * 各个Tab点击显示和背景状态更改处理
	 */
	private void selectTab(int resId) {
		// Clears all four tabs and hides all four headers first, so only one stays highlighted; an
		// unknown id leaves every header hidden.
		tab_index_text.setBackgroundResource(R.color.translucent);
		tab_classify_text.setBackgroundResource(R.color.translucent);
		tab_shopping_cart_text.setBackgroundResource(R.color.translucent);
		tab_personal_center_text.setBackgroundResource(R.color.translucent);
		home_header.setVisibility(View.INVISIBLE);
		classify_header.setVisibility(View.INVISIBLE);
		cart_header.setVisibility(View.INVISIBLE);
		personal_header.setVisibility(View.INVISIBLE);
		switch (resId) {
		case R.id.tab_index:
			tab_index_text.setBackgroundResource(R.color.tab_select);
			home_header.setVisibility(View.VISIBLE);
			break;
		case R.id.tab_classify:
			tab_classify_text.setBackgroundResource(R.color.tab_select);
			classify_header.setVisibility(View.VISIBLE);
			break;
		case R.id.tab_shopping_cart:
			tab_shopping_cart_text.setBackgroundResource(R.color.tab_select);
			cart_header.setVisibility(View.VISIBLE);
			break;
		case R.id.tab_personal_center:
			tab_personal_center_text.setBackgroundResource(R.color.tab_select);
			personal_header.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		tab_index = (RelativeLayout) findViewById(R.id.tab_index);
		tab_classify = (RelativeLayout) findViewById(R.id.tab_classify);
		tab_shopping_cart = (RelativeLayout) findViewById(R.id.tab_shopping_cart);
		tab_personal_center = (RelativeLayout) findViewById(R.id.tab_personal_center);
		tab_index.setOnClickListener(this);
		tab_classify.setOnClickListener(this);
		tab_shopping_cart.setOnClickListener(this);
		tab_personal_center.setOnClickListener(this);

		tab_index_text = (LinearLayout) findViewById(R.id.tab_index_text_view);
		tab_classify_text = (LinearLayout) findViewById(R.id.tab_classify_text_view);
		tab_shopping_cart_text = (LinearLayout) findViewById(R.id.tab_shopping_cart_text_view);
		tab_personal_center_text = (LinearLayout) findViewById(R.id.tab_personal_center_text_view);
		home_header = findViewById(R.id.home_header);
		classify_header = findViewById(R.id.classify_header);
		cart_header = findViewById(R.id.cart_header);
		personal_header = findViewById(R.id.personal_header);
	}

	private void handleBackExit() {
		// 两次返回间隔超过2秒时只提示，否则退出
		if (System.currentTimeMillis() - lastBackPressTime > 2000) {
			Toast.makeText(HomeActivity.this, "再按一次退出", Toast.LENGTH_SHORT)
					.show();
			lastBackPressTime = System.currentTimeMillis();
		} else {
			finish();
		}
	}

	private void reloadWebView() {
		if (webView != null) {
			webView.reload();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results with a null Intent are ignored; an empty "capture" extra only shows a toast.
		if (requestCode == 100 && data != null) {
			String contents = data.getStringExtra("capture");
			if ("".equals(contents)) {
				Toast.makeText(this, "没有扫描到数据", Toast.LENGTH_SHORT).show();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("扫描结果");
				builder.setMessage(contents);
				boolean result = CheckUrlUtil.isURLString(contents);
				// The confirm button is added only when CheckUrlUtil accepts the text as a URL;
				// otherwise the dialog offers only cancel.
				if (result) {
					builder.setPositiveButton("确定", new HomeConfirmListener(this,contents));
				}
				builder.setNegativeButton("取消", new HomeCancelListener(this));
				builder.create().show();
			}
		}
	}

	@Override
	public void onClick(View view) {
		int resId = view.getId();
		// Each of the four tab ids is handed straight to selectTab; clicks on any other view do
		// nothing.
		switch (resId) {
		case R.id.tab_index:
			selectTab(resId);
			break;
		case R.id.tab_classify:
			selectTab(resId);
			break;
		case R.id.tab_shopping_cart:
			selectTab(resId);
			break;
		case R.id.tab_personal_center:
			selectTab(resId);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		context = this;
		myWebViewClient = new MyWebViewClient(this);
		webView = (WebView) findViewById(R.id.home_webview);
		setupWebView();
		// initViews must run before selectTab, which uses the tab and header fields it assigns.
		initViews();
		selectTab(R.id.tab_index);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Called after super.onDestroy, so any dialog still held by the WebView client is closed
		// as the activity goes away.
		myWebViewClient.closeDialog();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			String url = webView.getUrl();
			// Both the network-error asset page and the homepage are treated as the root, where
			// back means exit instead of history navigation.
			if (url != null && url.contains("file:///android_asset/networkerror/index.html")) {
				handleBackExit();
			} else if (url != null
					&& url.contains("https://m.shop.lenovo.com.cn/android/homepage.html")) {
				handleBackExit();
			} else {
				if (webView.canGoBack()) {
					webView.goBack();
				}
			}
			// The back key is consumed in every case, so with no web history left it does nothing
			// and the activity stays open.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// reloadWebView skips the reload if webView is still null.
		reloadWebView();
	}
}
