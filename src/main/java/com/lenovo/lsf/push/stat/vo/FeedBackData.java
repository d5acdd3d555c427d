package com.lenovo.lsf.push.stat.vo;

import java.util.ArrayList;
import java.util.List;

/** What happened since the last poll: engine upgrades, app installs, shown and clicked messages. */
public class FeedBackData {
	public String displayMessageIds;
	public String clickMessagesIds;
	private final List<AppInstall> engineUpgrades = new ArrayList<AppInstall>();
	private final List<AppInstall> appInstalls = new ArrayList<AppInstall>();

	public List<AppInstall> getAppInstalls() {
		return appInstalls;
	}

	public List<AppInstall> getEngineUpgrades() {
		return engineUpgrades;
	}
}
