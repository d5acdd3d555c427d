package com.lenovo.lenovomall.wxapi;

import android.app.Activity;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付：把网页传来的订单（json：appid、partnerid、prepayid、package、noncestr、timestamp、sign）
 * 交给支付服务，按返回的 errCode 提示结果（0 成功，-2 取消，其它失败）。
 * 微信 SDK 不在本工程中：支付服务默认是一个回答“用户取消”（-2，未支付）的替身，
 * 只有测试自己调用 setPayService 才能换成别的回答。
 */
public class WxHandler {
	public static final int ERR_OK = 0;
	public static final int ERR_USER_CANCEL = -2;

	/** 支付服务（微信 IWXAPI.sendReq 与 WXPayEntryActivity 的位置）：返回支付的 errCode */
	public interface PayService {
		int pay(String appId, JSONObject payReq);
	}

	private static final PayService UNPAID = new PayService() {
		@Override
		public int pay(String appId, JSONObject payReq) {
			return ERR_USER_CANCEL;
		}
	};
	private static PayService payService = UNPAID;
	private static WxHandler instance;

	private WxHandler() {
	}

	public static synchronized WxHandler getInstance() {
		if (instance == null) {
			instance = new WxHandler();
		}
		return instance;
	}

	/** 仅供测试：换掉支付服务；null 恢复为未支付的替身 */
	public static void setPayService(PayService service) {
		payService = service == null ? UNPAID : service;
	}

	public void initWX(Activity activity, String orderInfo) {
		JSONObject payReq = null;
		try {
			if (orderInfo != null)
				payReq = new JSONObject(orderInfo);
		} catch (JSONException e) {
			payReq = null;
		}
		if (payReq == null) {
			Toast.makeText(activity, "订单信息错误", Toast.LENGTH_SHORT).show();
			return;
		}
		String appId = payReq.optString("appid", Constants.APP_ID);
		int errCode = payService.pay(appId, payReq);
		if (errCode == ERR_OK) {
			Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
		} else if (errCode == ERR_USER_CANCEL) {
			Toast.makeText(activity, "取消支付", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
		}
	}
}
