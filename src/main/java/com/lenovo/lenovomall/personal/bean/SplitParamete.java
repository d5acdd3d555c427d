package com.lenovo.lenovomall.personal.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.lenovo.lenovomall.common.config.Global;
import com.lenovo.lenovomall.common.util.ThridLoginUtil;
import com.lenovo.lenovomall.common.util.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Map;

/**
 * 个人中心的请求地址: 由 cerpreg-passport cookie 解出的 loginName / lenovoId / memberId / groupCode
 * 拼出优惠券、评价、订单数量、论坛消息、头像的查询地址; 以及本地缓存(PRDCUTJSON)的读取。
 */
public class SplitParamete {

	/** 个人中心配置(AssetBean) */
	public String splitPersonalUrl(Context context) {
		return Global.PERSONAL;
	}

	/** 优惠券数量: {"data": n} */
	public String splitYouHuiQuan(Map<String, String> map) {
		String url = Util.getUrlForType("youhuiquanUrl");
		if (url == null) {
			url = Global.URL_Youhuiquan;
		}
		return url + "?shopId=1&terminal=3&lenovoId=" + value(map, "lenovoId")
				+ "&membercode=" + value(map, "loginName") + "&groupCode=" + value(map, "groupCode");
	}

	/** 待评价数量: {"data": {"countNum": n}} (请求时带 cookie) */
	public String SplitPJ(Map<String, String> map) {
		return Global.EVALUATENMBER + "?lenovoId=" + value(map, "lenovoId");
	}

	/** 订单数量: {"result": {"unPayCount", "unShipCount", "unConfirmCount", "returnCount"}} */
	public String spiltAllNamber(Map<String, String> map) {
		return Global.SERVER_SRV + "getordercount.do?lenovoId=" + value(map, "lenovoId")
				+ "&memberId=" + value(map, "memberId");
	}

	/** 论坛/消息未读数: {"num": n} */
	public String spiltBBS(Map<String, String> map) {
		String url = Util.getUrlForType("messageUrl");
		if (url == null) {
			url = "http://msg.mall.example/notice/getNewNoticeCount";
		}
		String userId = value(map, "lenovoId");
		String timeStamp = String.valueOf(new Date().getTime());
		String key = ThridLoginUtil.getInstance().getMD5("NOTICE_KEY_PLACEHOLDER" + userId + timeStamp);
		return url + "?userId=" + userId + "&timeStamp=" + timeStamp + "&type=1&key=" + key;
	}

	/** 头像: {"result": {"lenovo_user_obtainimg_response": {"smallimg": url}}} */
	public String getHeadPortraitsJson(Map<String, String> map) {
		return Global.SERVER_SRV + "obtainimg.do?lenovoId=" + value(map, "lenovoId");
	}

	/** 缓存的"猜你喜欢" JSON, 没有时为 null */
	public String getShareGessYouLikeJson(Context context) {
		return prefs(context).getString("json", null);
	}

	/** 缓存的个人中心配置 JSON, 没有时为 null */
	public String getShareAssetJson(Context context) {
		return prefs(context).getString("assetjson", null);
	}

	/** "猜你喜欢"点击的采集标签: 页(1-3)、位置、商品编码、标记 */
	public String getBuyingPoint(int page, int position, int code, String flag) {
		return "latag_android_icenter_guess_" + page + "_" + (position + 1) + "_" + code + "_" + flag;
	}

	private SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("PRDCUTJSON", 0);
	}

	private String value(Map<String, String> map, String key) {
		String v = map == null ? null : map.get(key);
		if (v == null) {
			return "";
		}
		try {
			return URLEncoder.encode(v, "utf-8");
		} catch (UnsupportedEncodingException e) {
			return v;
		}
	}
}
