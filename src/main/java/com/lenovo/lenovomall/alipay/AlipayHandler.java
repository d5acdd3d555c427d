package com.lenovo.lenovomall.alipay;

import android.os.Handler;
import android.os.Message;

/**
 * 支付宝支付（旧版网页支付入口）。
 * 支付宝 SDK 不可得：支付一律答“未支付”（用户取消，resultStatus 6001），
 * 结果与 SDK 一样以 what=1、obj=结果串 发给调用者的 Handler。
 */
public class AlipayHandler {

	public static final int SDK_PAY_FLAG = 1;
	static final String UNPAID_RESULT = "resultStatus={6001};memo={用户中途取消};result={}";

	private static AlipayHandler instance;

	private AlipayHandler() {
	}

	public static synchronized AlipayHandler getInstance() {
		if (instance == null) {
			instance = new AlipayHandler();
		}
		return instance;
	}

	public void pay(final Handler handler, final String orderInfo) {
		new Thread() {
			@Override
			public void run() {
				Message msg = Message.obtain();
				msg.what = SDK_PAY_FLAG;
				msg.obj = UNPAID_RESULT;
				handler.sendMessage(msg);
			}
		}.start();
	}
}
