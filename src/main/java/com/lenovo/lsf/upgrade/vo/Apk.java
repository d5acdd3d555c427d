package com.lenovo.lsf.upgrade.vo;

/** An installed package as the upgrade server is told: package, version, signature MD5, language. */
public class Apk {
	private String p;
	private int v;
	private String s;
	private String l;

	public String getL() {
		return l;
	}

	public String getP() {
		return p;
	}

	public String getS() {
		return s;
	}

	public int getV() {
		return v;
	}

	public void setL(String l) {
		this.l = l;
	}

	public void setP(String p) {
		this.p = p;
	}

	public void setS(String s) {
		this.s = s;
	}

	public void setV(int v) {
		this.v = v;
	}
}
