package com.lenovo.lsf.upgrade;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

public class UpgradeAPKManager {

	private static long currentDateDays = System.currentTimeMillis() / 24 / 3600 / 1000;
	private static long nextUpgradeDate = 0;
	private static final int DEFAULT_INTERVAL_DATE = 7; //default one week

	private static final String INTERVAL_DATE ="lsf_intervaldate";// 任务完成后，距下次升级检查的间隔时间
	private static final String NEXT_UPGRAGE_DATE = "lsf_upgradedate";// 下次升级检查的日期

	public static void checkUpgrade(Context context) {
		//if current day, do not need to upgrade check
		long now = System.currentTimeMillis() / 24 / 3600 / 1000;  //in days
		if (nextUpgradeDate == 0) {
			int intervalDate = Settings.System.getInt(context.getContentResolver(), INTERVAL_DATE, DEFAULT_INTERVAL_DATE);
			nextUpgradeDate = Settings.System.getInt(context.getContentResolver(), NEXT_UPGRAGE_DATE, 0);
			if (nextUpgradeDate == 0) {
				nextUpgradeDate = now + intervalDate;
				setNextUpgradeDate(context, nextUpgradeDate);
			}
		}
		if (nextUpgradeDate <= now) {
			UpgradeCheckThread upgradeCheckThread = new UpgradeCheckThread(context);
			upgradeCheckThread.start();
		}
	}
	public static void initOnBootcomplete() {
		currentDateDays = System.currentTimeMillis() / 24 / 3600 / 1000;
	}
	public static void resetCurrentDate(Context context) {
		long now = System.currentTimeMillis() / 24 / 3600 / 1000;
		if (now != currentDateDays + 1) {
			setNextUpgradeDays(context, (now - currentDateDays));
		}
		currentDateDays = now;
	}

	public static synchronized void setIntervalDate(Context context, int date) {
		try {
			Settings.System.putInt(context.getContentResolver(), INTERVAL_DATE, date);
		} catch (Exception e) {

		}
	}

	public static synchronized void setNextUpgradeDate(Context context) {
		nextUpgradeDate = Settings.System.getInt(context.getContentResolver(), INTERVAL_DATE, DEFAULT_INTERVAL_DATE);
		nextUpgradeDate = (int) (System.currentTimeMillis() / (24 * 3600 * 1000)) + nextUpgradeDate;
		setNextUpgradeDate(context, nextUpgradeDate);
	}

	public static synchronized void setNextUpgradeDate(Context context, long date) {
		try {
			Settings.System.putLong(context.getContentResolver(), NEXT_UPGRAGE_DATE, date);
		} catch (Exception e) {

		}
	}

	public static void setNextUpgradeDays(Context context, long days) {
		nextUpgradeDate = Settings.System.getInt(context.getContentResolver(), NEXT_UPGRAGE_DATE, 0);
		if (nextUpgradeDate != 0) {
			Log.v("upgrade", "date change");
			nextUpgradeDate += days;
			setNextUpgradeDate(context, nextUpgradeDate);
		}
	}
}
