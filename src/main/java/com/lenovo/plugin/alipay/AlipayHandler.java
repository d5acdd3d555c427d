package com.lenovo.plugin.alipay;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/**
 * 支付宝支付：把订单信息交给支付服务，按返回的 resultStatus 提示结果
 * （9000 成功，8000 结果确认中，其它为失败或取消）。
 * 支付宝 SDK 不在本工程中：支付服务默认是一个回答“用户取消”（6001，未支付）的替身，
 * 只有测试自己调用 setPayService 才能换成别的回答。
 */
public class AlipayHandler {
	public static final String RESULT_SUCCESS = "9000";
	public static final String RESULT_CONFIRMING = "8000";
	public static final String RESULT_CANCELLED = "6001";

	/** 支付服务（支付宝 PayTask 的位置）：返回订单的 resultStatus */
	public interface PayService {
		String pay(String orderInfo);
	}

	private static final PayService UNPAID = new PayService() {
		@Override
		public String pay(String orderInfo) {
			return RESULT_CANCELLED;
		}
	};
	private static PayService payService = UNPAID;
	private static AlipayHandler instance;
	private Context mContext;

	private AlipayHandler() {
	}

	public static synchronized AlipayHandler getInstance() {
		if (instance == null) {
			instance = new AlipayHandler();
		}
		return instance;
	}

	/** 仅供测试：换掉支付服务；null 恢复为未支付的替身 */
	public static void setPayService(PayService service) {
		payService = service == null ? UNPAID : service;
	}

	public void initAliPay(Activity activity) {
		mContext = activity.getApplicationContext();
	}

	public void pay(String orderInfo) {
		String resultStatus = payService.pay(orderInfo);
		if (mContext == null)
			return;
		if (RESULT_SUCCESS.equals(resultStatus)) {
			Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
		} else if (RESULT_CONFIRMING.equals(resultStatus)) {
			Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
		}
	}
}
