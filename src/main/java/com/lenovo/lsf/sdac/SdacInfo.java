package com.lenovo.lsf.sdac;

/** Data of one SDAC registration. */
public class SdacInfo {
	private String imsi, imsi2, imei, imei2, s, v, p, method, times, networkMode;
	private String cellID, locationID, systemID, latitude, longitude;

	public String getImsi() { return imsi; }
	public String getImei() { return imei; }
	public String getS() { return s; }
	public String getV() { return v; }
	public String getP() { return p; }
	public String getMethod() { return method; }
	public String getNetworkMode() { return networkMode; }
	public String getCellID() { return cellID; }
	public String getLocationID() { return locationID; }
	public String getSystemID() { return systemID; }
	public String getLatitude() { return latitude; }
	public String getLongitude() { return longitude; }

	public void setImsi(String imsi) { this.imsi = imsi; }
	public void setImsi2(String imsi2) { this.imsi2 = imsi2; }
	public void setImei(String imei) { this.imei = imei; }
	public void setImei2(String imei2) { this.imei2 = imei2; }
	public void setS(String s) { this.s = s; }
	public void setV(String v) { this.v = v; }
	public void setP(String p) { this.p = p; }
	public void setMethod(String method) { this.method = method; }
	public void setTimes(String times) { this.times = times; }
	public void setNetworkMode(String networkMode) { this.networkMode = networkMode; }
	public void setCellID(String cellID) { this.cellID = cellID; }
	public void setLocationID(String locationID) { this.locationID = locationID; }
	public void setSystemID(String systemID) { this.systemID = systemID; }
	public void setLatitude(String latitude) { this.latitude = latitude; }
	public void setLongitude(String longitude) { this.longitude = longitude; }
}
