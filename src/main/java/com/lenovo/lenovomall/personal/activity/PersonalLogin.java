package com.lenovo.lenovomall.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lenovo.lenovomall.MainActivityShop;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.javascript.CallbackFunction;
import com.lenovo.lenovomall.common.util.CookieUtil;
import com.lenovo.lenovomall.common.util.MyWebChromeClient;
import com.lenovo.lenovomall.common.util.MyWebViewClient;
import com.lenovo.lenovomall.common.util.Util;

/**
 * 联想账号登录页 (personalLogin 地址)。页面通过 "HomeIntent" 回到个人中心时保存登录 cookie;
 * 选择微信登录时回调宿主 (MainActivityShop.function 发起微信授权)。
 */
public class PersonalLogin extends Activity {
	private static CallbackFunction mFunction;
	private WebView web;
	private String loginUrl;

	public static void setcallbackFunction(CallbackFunction function) {
		mFunction = function;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_single_webview);
		web = (WebView) findViewById(R.id.id_common_webview);
		web.getSettings().setJavaScriptEnabled(true);
		web.getSettings().setUserAgentString(web.getSettings().getUserAgentString() + "/lenovomallapp");
		Util.setVewSettings(web.getSettings());
		web.addJavascriptInterface(new LoginLenovo(), "HomeIntent");
		web.setWebViewClient(new MyWebViewClient(this));
		web.setWebChromeClient(new MyWebChromeClient());
		loginUrl = Util.getUrlForType("personalLogin");
		if (loginUrl == null) {
			loginUrl = "https://m.mall.example/android/redirectmy.html";
		}
		web.loadUrl(loginUrl);
	}

	private void backToShop(String tab) {
		Intent intent = new Intent(this, MainActivityShop.class);
		if (tab != null) {
			intent.putExtra("tab", tab);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	class LoginLenovo {

		@JavascriptInterface
		public void goPersonal() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String cookie = CookieManager.getInstance().getCookie(loginUrl);
					if (cookie != null && cookie.contains("cerpreg-passport")) {
						CookieUtil.saveAPPCookie(PersonalLogin.this, cookie);
					}
					backToShop("personallogin");
				}
			});
		}

		@JavascriptInterface
		public void goHome() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					backToShop(null);
				}
			});
		}

		@JavascriptInterface
		public void goBack() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			});
		}

		@JavascriptInterface
		public void weiXinLogin() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					finish();
					if (mFunction != null) {
						mFunction.function(3);
					}
				}
			});
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && web.canGoBack()) {
			web.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
