/*
 * Runs one action per launch, picked by the "FROMPLUG" string extra: Alipay payment, a ShareSDK
 * share, a WeChat-login callback, moving to the main shop screen or search, opening Wi-Fi
 * settings, picking a contact, or saving a cookie. Most branches call finish() straight away. The
 * contact pick instead waits in onActivityResult and hands the chosen contact back to the caller.
 * WeChat login depends on a static callback registered through setCallbackFunction before launch.
 */
package com.lenovo.lenovomall.remote;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.lenovo.lenovomall.MainActivityShop;
import com.lenovo.lenovomall.common.javascript.CallbackFunction;
import com.lenovo.lenovomall.common.util.CookieUtil;
import com.lenovo.lenovomall.common.util.ToastUtil;
import com.lenovo.lenovomall.home.activity.SearchActivity;
import com.lenovo.plugin.alipay.AlipayHandler;
import com.lenovo.sharesdk.ShareSDKTool;

public class RemoteActiviy extends Activity {
	/**
	 * Static, so it outlives any single instance and is shared by every launch of this activity.
	 */
	private static CallbackFunction mFunction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// The empty default keeps the equals checks below from throwing when the extra is absent;
		// with no match, the activity does nothing and is never finished.
		String action = "";
		if (intent.getStringExtra("FROMPLUG") != null)
			action = intent.getStringExtra("FROMPLUG");
		// These are independent if statements rather than else-if. Since action holds a single
		// string, at most one branch matches, and finish() does not stop the later checks from
		// running.
		if (action.equals("aliPay")) {
			Log.e("tag", "执行支付操作");
			String p = intent.getStringExtra("paly");
			if (p != null) {
				// 调用支付宝支付接口
				AlipayHandler.getInstance().pay(p);
			}
			// Finishes whether or not a payment string was supplied.
			finish();
		}
		if (action.equals("callShare")) {
			Log.e("tag", "执行分享操作");
			String Title = intent.getStringExtra("Title");
			String imageUrl = intent.getStringExtra("imageUrl");
			String linkUrl = intent.getStringExtra("linkUrl");
			String ShareContent = intent.getStringExtra("ShareContent");
			String others = intent.getStringExtra("others");
			// A null or empty title still starts the share, just with an empty title.
			if (Title != null && !Title.equals("")) {
				ShareSDKTool.doShare(this, Title, ShareContent, imageUrl, linkUrl);
				ToastUtil.dshortShow(this, "启动分享 " + Title + imageUrl + linkUrl + ShareContent + others);
			} else {
				ShareSDKTool.doShare(this, "", ShareContent, imageUrl, linkUrl);
				ToastUtil.dshortShow(this.getApplicationContext(), "参数为空 ");
			}
			finish();
		}
		if (action.equals("weiXinLogin")) {
			Log.e("tag", "执行微信登录");
			Toast.makeText(this, "微信启动", Toast.LENGTH_SHORT).show();
			// Null when setCallbackFunction has not been called, in which case only the two toasts
			// appear.
			if (mFunction == null) {
				Toast.makeText(this, "微信正在维护请选用其他方式登录", Toast.LENGTH_SHORT).show();
			} else {
				mFunction.function(3);
			}
			finish();
		}
		if (action.equals("goHome")) {
			Intent intent2 = new Intent();
			intent2.setClass(this, MainActivityShop.class);
			// CLEAR_TOP reuses an existing MainActivityShop in the task and closes the activities
			// above it.
			intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent2);
			finish();
		}
		if (action.equals("goPersonal")) {
			Intent intent2 = new Intent();
			// Same launch as goHome, but with a "tab" extra naming the section to show.
			intent2.putExtra("tab", "personallogin");
			intent2.setClass(this, MainActivityShop.class);
			intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent2);
			finish();
		}
		if (action.equals("goClassify")) {
			Intent intent2 = new Intent();
			intent2.putExtra("tab", "goclassify");
			intent2.setClass(this, MainActivityShop.class);
			intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent2);
			finish();
		}
		if (action.equals("goSearch")) {
			Intent intent2 = new Intent(this, SearchActivity.class);
			startActivity(intent2);
			finish();
		}
		if (action.equals("goHomeFromShopCart")) {
			Intent intent4 = new Intent();
			intent4.setClass(this, MainActivityShop.class);
			intent4.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent4);
			finish();
		}
		if (action.equals("goShopcar")) {
			Intent intent2 = new Intent();
			intent2.putExtra("tab", "goshopcar");
			intent2.setClass(this, MainActivityShop.class);
			intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent2);
			finish();
		}
		if (action.equals("goCelebration")) {
			Intent intent2 = new Intent();
			intent2.putExtra("tab", "gocelebration");
			intent2.setClass(this, MainActivityShop.class);
			intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent2);
			finish();
		}
		if (action.equals("goSettingNetWork")) {
			Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
			startActivity(wifiSettingsIntent);
			finish();
		}

		if (action.equals("pickPhoneNumber")) {
			try {
				// Request code 0. The activity deliberately stays open until onActivityResult; it
				// finishes here only if the pick cannot be started.
				startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 0);
			} catch (Exception e) {
				e.printStackTrace();
				finish();
			}
		}
		if (intent != null && action.equals("PlugCookie")) {
			String plugCookie = intent.getStringExtra("cookie");
			if (plugCookie != null && !plugCookie.equals("")) {
				// 保存cookie
				CookieUtil.saveAPPCookie(this, plugCookie);
			}
			finish();
		}
	}
	// 选中的联系人交给启动本页的插件
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the picker's result code and data to whoever started this activity, for any
		// request code.
		setResult(resultCode, data);
		finish();
	}

	/**
	 * Must be called before a weiXinLogin launch; passing null turns that branch back into the
	 * maintenance toast.
	 */
	public static void setCallbackFunction(CallbackFunction callbackFunction) {
		mFunction = callbackFunction;
	}

}
