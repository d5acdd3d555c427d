package com.lenovo.lenovomall.common.util;

import com.lenovo.lenovomall.common.bean.CommonUrlChildBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务器地址表（commonUrl.json 中的 commonUrlDetail，启动页加载）与 WebView 设置。
 * setVewSettings 与 callContact 来自 com.lenovo.lenovomall.util.Util。
 */
public class Util extends com.lenovo.lenovomall.util.Util {
	private static volatile Map<String, String> urlMap = new HashMap<String, String>();

	/** 保存地址表：每一项的 type 为键，url 为地址 */
	public static void setCommonUrlDetail(List<CommonUrlChildBean> commonUrlDetail) {
		if (commonUrlDetail == null)
			return;
		Map<String, String> map = new HashMap<String, String>();
		for (CommonUrlChildBean bean : commonUrlDetail) {
			if (bean != null && bean.getType() != null && bean.getUrl() != null && bean.getUrl().length() > 0)
				map.put(bean.getType(), bean.getUrl());
		}
		urlMap = map;
	}

	/** 地址表中 type 对应的地址；没有时为 null，调用者使用自己的默认地址 */
	public static String getUrlForType(String type) {
		return type == null ? null : urlMap.get(type);
	}
}
