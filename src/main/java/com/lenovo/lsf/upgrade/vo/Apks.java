package com.lenovo.lsf.upgrade.vo;

import java.util.ArrayList;
import java.util.List;

/** The packages sent in one upgrade check. */
public class Apks {
	private final List<Apk> apks = new ArrayList<Apk>();

	public void addApk(Apk apk) {
		apks.add(apk);
	}

	public List<Apk> getApks() {
		return apks;
	}
}
