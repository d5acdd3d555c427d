package com.lenovo.lenovomall.manager;

/**
 * 保存当前用户是否为合伙人（C1用户）
 */
public class C2CPartnerManager {

	private static C2CPartnerManager instance;

	private boolean c1User;

	private C2CPartnerManager() {
	}

	public static synchronized C2CPartnerManager getInstance() {
		if (instance == null) {
			instance = new C2CPartnerManager();
		}
		return instance;
	}

	public void setC1User(boolean c1User) {
		this.c1User = c1User;
	}
}
