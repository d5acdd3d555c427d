package com.lenovo.lsf.push.stat;

import android.content.Context;
import android.content.SharedPreferences;

import com.lenovo.lsf.push.log.PushLog;
import com.lenovo.lsf.push.log.PushLog.LEVEL;
import com.lenovo.lsf.push.stat.vo.AppInfo;
import com.lenovo.lsf.push.stat.vo.AppInstall;
import com.lenovo.lsf.push.stat.vo.Device;
import com.lenovo.lsf.push.stat.vo.DeviceID;
import com.lenovo.lsf.push.stat.vo.DynamicData.CellInfo;
import com.lenovo.lsf.push.stat.vo.DynamicData.DataAccessInfo;
import com.lenovo.lsf.push.stat.vo.DynamicData.StateChange;
import com.lenovo.lsf.push.stat.vo.FeedBackData;

/**
 * Body of each poll request: the device (until the server has taken it once), the dynamic data
 * (network, cell, battery; only when changed since the last poll) and the feedback gathered since
 * the last poll (then cleared).
 */
public class StatisticsDataImpl extends AbstractData implements IStatisticsData {

	private static final String SP_NAME = "lsf_stat";
	private static final String KEY_POSTED_DEVICE = "posted_device_ver";

	private static StatisticsDataImpl instance = null;

	private Context context;

	private StatisticsDataImpl() {
	}

	public static synchronized StatisticsDataImpl getInstance() {
		if (instance == null) {
			instance = new StatisticsDataImpl();
		}
		return instance;
	}

	@Override
	public synchronized String getStatDataXML(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><StatData>");
		if (!isPostDevice(context)) {
			xml.append(getDeviceXML());
		}
		xml.append(getDynamicDataXML());
		xml.append(getFeedBackDataXML());
		return xml.append("</StatData>").toString();
	}

	@Override
	public String getDeviceXML() {
		Device dev = DeviceDataImpl.getInstance().getDevice(context);
		StringBuilder xml = new StringBuilder("<Device");
		attr(xml, "model", dev.deviceModel);
		attr(xml, "osver", dev.getDeviceOSVer());
		attr(xml, "custver", dev.getDeviceCustVer());
		attr(xml, "mac", dev.mac);
		attr(xml, "sn", dev.sn);
		xml.append('>');
		appInfo(xml, "App", dev.getAppInfo());
		appInfo(xml, "Channel", dev.getChannelInfo());
		for (DeviceID id : dev.deviceIDs) {
			xml.append("<DeviceID");
			attr(xml, "sim", String.valueOf(id.getSim()));
			attr(xml, "stand", id.devStand);
			xml.append('>').append(escape(id.imei)).append("</DeviceID>");
		}
		return xml.append("</Device>").toString();
	}

	@Override
	public String getDynamicDataXML() {
		IDynamicData data = DynamicDataImpl.getInstance(context);
		DataAccessInfo access = data.getDataAccessInfo(context);
		CellInfo cell = data.getCellInfo(context);
		StringBuilder xml = new StringBuilder();
		if (!access.equals(dynamicData().getDataAccessInfo())) {
			xml.append("<DataAccess");
			attr(xml, "mode", access.getNetworkMode());
			attr(xml, "ip", access.getIp());
			attr(xml, "apn", access.getApn());
			attr(xml, "operator", access.getOperatorCode());
			attr(xml, "imsi", access.getImsi());
			xml.append("/>");
			dynamicData().setDataAccessInfo(access);
		}
		if (!cell.equals(dynamicData().getCellInfo())) {
			xml.append("<Cell");
			attr(xml, "cid", cell.getCellID());
			attr(xml, "lac", cell.getLocationID());
			attr(xml, "sid", cell.getSystemID());
			attr(xml, "lat", cell.getLatitude());
			attr(xml, "lng", cell.getLongitude());
			xml.append("/>");
			dynamicData().setCellInfo(cell);
		}
		if (stateChange != null && stateChange.getBatteryState() != null
				&& !stateChange.equals(dynamicData().getStateChange())) {
			xml.append("<Battery>").append(stateChange.getBatteryState()).append("</Battery>");
			StateChange sent = new StateChange();
			sent.setBatteryState(stateChange.getBatteryState());
			dynamicData().setStateChange(sent);
		}
		return xml.length() == 0 ? "" : "<Dynamic>" + xml + "</Dynamic>";
	}

	@Override
	public String getFeedBackDataXML() {
		FeedBackData data = feedBackData;
		feedBackData = null;
		if (data == null) {
			return "";
		}
		StringBuilder xml = new StringBuilder("<FeedBack>");
		for (AppInstall ai : data.getEngineUpgrades()) {
			appInstall(xml, "EngineUpgrade", ai);
		}
		for (AppInstall ai : data.getAppInstalls()) {
			appInstall(xml, "AppInstall", ai);
		}
		if (data.displayMessageIds != null) {
			xml.append("<Display>").append(escape(data.displayMessageIds)).append("</Display>");
		}
		if (data.clickMessagesIds != null) {
			xml.append("<Click>").append(escape(data.clickMessagesIds)).append("</Click>");
		}
		return xml.append("</FeedBack>").toString();
	}

	@Override
	public void postDevice(Context context) {
		prefs(context).edit().putString(KEY_POSTED_DEVICE, DeviceDataImpl.getInstance().getAppVerCode(context)).commit();
	}

	@Override
	public void removeDevice(Context context) {
		prefs(context).edit().remove(KEY_POSTED_DEVICE).commit();
	}

	@Override
	public boolean isPostDevice(Context context) {
		return DeviceDataImpl.getInstance().getAppVerCode(context).equals(prefs(context).getString(KEY_POSTED_DEVICE, null));
	}

	@Override
	public void checkDeviceVer(Context context) {
		String posted = prefs(context).getString(KEY_POSTED_DEVICE, null);
		if (posted != null && !isPostDevice(context)) {
			PushLog.log(context, LEVEL.INFO, "StatisticsDataImpl.checkDeviceVer", "engine version changed from " + posted);
			removeDevice(context);
		}
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	private static void appInfo(StringBuilder xml, String tag, AppInfo info) {
		if (info != null) {
			xml.append('<').append(tag);
			attr(xml, "pkg", info.getPkgName());
			attr(xml, "vc", info.getVerCode());
			attr(xml, "vn", info.getVerName());
			xml.append("/>");
		}
	}

	private static void appInstall(StringBuilder xml, String tag, AppInstall ai) {
		xml.append('<').append(tag);
		attr(xml, "fbid", ai.getMessageFBID());
		attr(xml, "pkg", ai.getPackageName());
		attr(xml, "cur", ai.getCurrentVersion());
		attr(xml, "target", ai.getTargetVersion());
		attr(xml, "result", ai.getResult());
		attr(xml, "err", ai.getErrorCode());
		xml.append("/>");
	}

	private static void attr(StringBuilder xml, String name, String value) {
		if (value != null) {
			xml.append(' ').append(name).append("=\"").append(escape(value)).append('"');
		}
	}

	private static String escape(String s) {
		if (s == null) {
			return "";
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
