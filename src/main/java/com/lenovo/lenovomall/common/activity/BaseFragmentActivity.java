package com.lenovo.lenovomall.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lenovo.plugin.LSHostActivity;

/**
 * 插件宿主页面（MainActivityShop）的基类。插件 Fragment 通过 ILSHost.callbackHost 回调宿主：
 * Bundle 中带 "detailUrl" 时，与应用内其它入口一样用 CommonWebClientActivity 打开该页面。
 */
public abstract class BaseFragmentActivity extends LSHostActivity {

	@Override
	public void callbackHost(Bundle b) {
		if (b == null)
			return;
		String detailUrl = b.getString("detailUrl");
		if (!TextUtils.isEmpty(detailUrl)) {
			Intent intent = new Intent(this, CommonWebClientActivity.class);
			intent.putExtras(b);
			startActivity(intent);
		}
	}
}
