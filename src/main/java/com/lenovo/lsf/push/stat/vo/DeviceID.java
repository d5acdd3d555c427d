package com.lenovo.lsf.push.stat.vo;

/** The IMEI of one SIM slot and the phone standard (GSM/CDMA) of that slot. */
public class DeviceID {
	public String devStand;
	public String imei;
	private int sim;

	public int getSim() {
		return sim;
	}

	public void setSim(int sim) {
		this.sim = sim;
	}
}
