/*
 * Groups three snapshots of device state: cell location, data connection and battery state. Each
 * is a nested class whose equals compares every field, so two snapshots of the same part can be
 * tested for a match. The outer class only keeps references with plain getters and setters, and
 * any of the three may be left null.
 */
package com.lenovo.lsf.push.stat.vo;

/**
 * 动态数据
 *
 */
public class DynamicData {
	private CellInfo cellInfo;
	private DataAccessInfo dataAccessInfo;
	private StateChange stateChange;
	public CellInfo getCellInfo() {
		return cellInfo;
	}
	public DataAccessInfo getDataAccessInfo() {
		return dataAccessInfo;
	}
	public StateChange getStateChange() {
		return stateChange;
	}
	public void setCellInfo(CellInfo cellInfo) {
		this.cellInfo = cellInfo;
	}
	public void setDataAccessInfo(DataAccessInfo dataAccessInfo) {
		this.dataAccessInfo = dataAccessInfo;
	}
	public void setStateChange(StateChange stateChange) {
		this.stateChange = stateChange;
	}
	
	/**
	 * Five location fields are kept as strings, so latitude and longitude are compared as text,
	 * not as numbers.
	 */
	public static class CellInfo{
		private String locationID;
		private String systemID;
		private String cellID;
		private String latitude;
		private String longitude;
		
		@Override
		public boolean equals(Object obj){
        	if(obj==null)return false;
        	CellInfo data = (CellInfo) obj;
        	try{
        		// A pair matches when both references are the same, which covers both being null,
        		// or when this side's equals returns true. For example, this.systemID null against
        		// "1" makes == false and equals throws NullPointerException, which the catch below
        		// turns into false. With "1" against null, equals simply returns false. The &&
        		// chain stops at the first pair that fails.
        		if((this.systemID==data.getSystemID() || this.systemID.equals(data.getSystemID()))&&
        				(this.locationID==data.getLocationID() || this.locationID.equals(data.getLocationID()))&&
        				(this.cellID==data.getCellID() || this.cellID.equals(data.getCellID()))&&
        				(this.latitude==data.getLatitude() || this.latitude.equals(data.getLatitude()))&&
        				(this.longitude==data.getLongitude() || this.longitude.equals(data.getLongitude())))
        				return true;
        	}catch(Exception e){
        		// a null field on one side only means not equal
        	}
        	return false;
        }
		
		public String getCellID() {
			return cellID;
		}
		public String getLatitude() {
			return latitude;
		}
		public String getLocationID() {
			return locationID;
		}
		public String getLongitude() {
			return longitude;
		}
		public String getSystemID() {
			return systemID;
		}
		public void setCellID(String cellID) {
			this.cellID = cellID;
		}
		public void setLatitude(String latitude) {
			this.latitude = latitude;
		}
		public void setLocationID(String locationID) {
			this.locationID = locationID;
		}
		public void setLongitude(String longitude) {
			this.longitude = longitude;
		}
		public void setSystemID(String systemID) {
			this.systemID = systemID;
		}	
	}
	
	
	/**
	 * Holds the connection details as five strings, and equals needs all five to match.
	 */
	public static class DataAccessInfo{
		private String networkMode;
		private String ip;
		private String operatorCode;
		private String apn;
		private String imsi;
		
		@Override
		public boolean equals(Object obj){
        	if(obj==null)return false;
        	DataAccessInfo data = (DataAccessInfo) obj;
        	try{
        		// Fields are checked in the order networkMode, ip, apn, operatorCode, imsi rather
        		// than the declared order. The same null handling as CellInfo applies: both null
        		// match, and a null on one side ends in false.
        		if( (this.networkMode==data.getNetworkMode() || this.networkMode.equals(data.getNetworkMode()))&&
        				(this.ip==data.getIp() || this.ip.equals(data.getIp()))&&
        				(this.apn==data.getApn() || this.apn.equals(data.getApn()))&&
        				(this.operatorCode==data.getOperatorCode() || this.operatorCode.equals(data.getOperatorCode()))&&
        				(this.imsi==data.getImsi() || this.imsi.equals(data.getImsi()))
        			)
        			return true;
        	}catch(Exception e){
        		// a null field on one side only means not equal
        	}
        	return false;
        }
		
		public String getApn() {
			return apn;
		}
		public String getImsi() {
			return imsi;
		}
		public String getIp() {
			return ip;
		}
		public String getNetworkMode() {
			return networkMode;
		}
		public String getOperatorCode() {
			return operatorCode;
		}
		public void setApn(String apn) {
			this.apn = apn;
		}
		public void setImsi(String imsi) {
			this.imsi = imsi;
		}
		public void setIp(String ip) {
			this.ip = ip;
		}
		public void setNetworkMode(String networkMode) {
			this.networkMode = networkMode;
		}
		public void setOperatorCode(String operatorCode) {
			this.operatorCode = operatorCode;
		}
	}
	
	public static class StateChange{
		/**
		 * The Boolean has three states: null, true and false. Null is a distinct value that equals
		 * only another null.
		 */
		private Boolean batteryState;
		
		@Override
		public boolean equals(Object obj){
        	if(obj==null)return false;
        	StateChange data = (StateChange) obj;
        	// No try is needed here because the null check comes before equals. Both null match
        	// through ==. Null against FALSE fails both tests. Two separate Boolean instances
        	// holding true fail == but pass equals.
        	if(batteryState==data.getBatteryState() || (batteryState!=null && batteryState.equals(data.getBatteryState()))){
        		return true;
        	}
        	return false;
        }
		
		public Boolean getBatteryState() {
			return batteryState;
		}
		
		public void setBatteryState(Boolean batteryState) {
			this.batteryState = batteryState;
		}
	}
}
