package com.lenovo.lenovomall.piwik;

/**
 * PiwikTracker.setParam 的参数名
 */
public enum PiwikParam {
	IMEI(Tracker.QueryParams.IMEI), DATA(Tracker.QueryParams.DATA);

	final Tracker.QueryParams queryParam;

	PiwikParam(Tracker.QueryParams queryParam) {
		this.queryParam = queryParam;
	}
}
