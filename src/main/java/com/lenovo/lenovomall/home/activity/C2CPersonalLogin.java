/*
 * Hosts a WebView on the shop login/redirect page and exposes a JavaScript bridge named
 * "HomeIntent" that the page calls to leave this screen. After login the bridge saves the C2C
 * cookie, then either closes this screen or sends the user to the shop's personal-login tab. Every
 * other way out, including the hardware back key, returns to MainActivityShop with CLEAR_TOP.
 */
package com.lenovo.lenovomall.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lenovo.lenovomall.MainActivityShop;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.javascript.CallbackFunction;
import com.lenovo.lenovomall.common.util.CookieUtil;
import com.lenovo.lenovomall.common.util.MyWebChromeClient;
import com.lenovo.lenovomall.common.util.MyWebViewClient;
import com.lenovo.lenovomall.common.util.Util;

public class C2CPersonalLogin extends Activity {
	private WebView web;
	private Activity mContext;
	/**
	 * Static, so the value set by setcallbackFunction is shared by all instances of this screen.
	 */
	private static CallbackFunction mFunction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_single_webview);
		web = (WebView) findViewById(R.id.id_common_webview);
		initWebView();
		mContext = this;
	}

	private void initWebView() {
		web.getSettings().setJavaScriptEnabled(true);
		String Agent = web.getSettings().getUserAgentString();
		// Adds "/lenovomallapp" to the browser's user agent string.
		web.getSettings().setUserAgentString(Agent + "/lenovomallapp");
		web.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		Util.setVewSettings(web.getSettings());
		// The page reaches LoginLenovo's methods as window.HomeIntent.
		web.addJavascriptInterface(new LoginLenovo(), "HomeIntent");
		web.setWebViewClient(new MyWebViewClient(this));
		web.setWebChromeClient(new MyWebChromeClient());
		web.loadUrl("https://m.shop.example/android/redirectmy.html");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Bridge methods are called off the UI thread, so any that start an activity post that work
	 * with runOnUiThread.
	 */
	class LoginLenovo {

		@JavascriptInterface
		public void goPersonal() {
			// The C2C cookie is saved first, so the passport check below reads cookies that
			// include this login.
			loginSuccess();
			String cookie = CookieUtil.getAPPCookie(C2CPersonalLogin.this);
			// A cookie holding "cerpreg-passport" counts as logged in and simply closes this
			// screen. Otherwise the user is sent to MainActivityShop's "personallogin" tab.
			if (!TextUtils.isEmpty(cookie) && cookie.contains("cerpreg-passport")) {
				mContext.finish();
			} else {
				mContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent();
						intent.putExtra("tab", "personallogin");
						intent.setClass(mContext, MainActivityShop.class);
						// CLEAR_TOP removes activities above an existing MainActivityShop instead
						// of stacking a new one on top.
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						mContext.startActivity(intent);
						mContext.finish();
					}
				});
			}
		}

		@JavascriptInterface
		public void goBack() {
			mContext.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Intent intent = new Intent();
					intent.setClass(mContext, MainActivityShop.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					mContext.startActivity(intent);
					mContext.finish();
				}
			});
		}

		@JavascriptInterface
		public void goHome() {
			mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent();
					intent.setClass(mContext, MainActivityShop.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					mContext.startActivity(intent);
					mContext.finish();
				}
			});
		}

		@JavascriptInterface
		public void goSearch() {
			mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mContext.startActivity(new Intent(mContext, SearchActivity.class));
					mContext.finish();
				}
			});
		}

	}

	private void loginSuccess() {
		CookieUtil.saveAndGetC2CCookie(mContext);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		/**
		 * 用户按下手机上的返回键
		 */
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.setClass(this, MainActivityShop.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public static void setcallbackFunction(CallbackFunction mFunction) {
		C2CPersonalLogin.mFunction = mFunction;
	}
}
