/*
 * Gathers device and SIM identifiers, the SMS service center, software and hardware versions and
 * the serving cell, and packs them into a registration record in getSdacInfo. Each per-slot lookup
 * first asks MultiSIMDeviceInfo for the given SIM slot. When that yields nothing, it falls back to
 * TelephonyManager, to hidden per-slot methods reached through reflection, or to Build fields.
 * getSdacInfo picks a slot with getReadySim and chooses CDMA or GSM from getNetworkModel. The
 * location helpers then poll up to five times, one second apart, so one call can block its thread
 * for about five seconds.
 */
package com.lenovo.lsf.sdac;

import android.content.Context;
import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

/**
 * 获取手机的信息
 *
 */
public class SDACDeviceInfo {

    /**
     * Slot indices passed as simIdx throughout, and handed to the reflective per-slot calls in
     * getSmsCenter.
     */
    public static final int GEMINI_SIM_1 = 0;
    public static final int GEMINI_SIM_2 = 1;

    /**
     * Created eagerly and shared; the class has no instance fields, so every method works only
     * from its arguments and system state.
     */
    private static final SDACDeviceInfo instance = new SDACDeviceInfo();

    private SDACDeviceInfo() {
    }

    /**
     * 获取CDMA设备的基站信息
     */
    private CdmaCellLocation getCdmaCellLocation(Context context, int simIndex) {
        // Polls up to five times and sleeps one second after each incomplete reading; an interrupt
        // is swallowed and only cuts that wait short. If no reading passes the check, the last one
        // is returned as is.
        int retries = 5;
        CdmaCellLocation cdmaLoc = null;
        do {
            cdmaLoc = (CdmaCellLocation) getCellLocation(context, simIndex);
            // A reading counts as complete only when the base station, network and system ids all
            // differ from -1 and both coordinates differ from Integer.MAX_VALUE, the values this
            // check treats as unset.
            if (cdmaLoc.getBaseStationId() != -1
                    && cdmaLoc.getNetworkId() != -1
                    && cdmaLoc.getSystemId() != -1
                    && cdmaLoc.getBaseStationLatitude() != Integer.MAX_VALUE
                    && cdmaLoc.getBaseStationLongitude() != Integer.MAX_VALUE) {
                break;
            }
            try {
                Thread.sleep(1 * 1000);
            } catch (InterruptedException e1) {
            }
            retries--;
        } while (retries > 0);

        return cdmaLoc;
    }

    /**
     * 封装的获取设备信息
     */
    private CellLocation getCellLocation(Context context, int simIdx) {
        // Tries three sources in order: the multi-SIM helper for the slot, then the default
        // TelephonyManager location, then a reflective getCellLocationGemini for the slot; the
        // result can still be null.
        CellLocation cellLocation = MultiSIMDeviceInfo.getInstance(context)
                .getCellLocation(simIdx);

        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The default location is not tied to a slot, so it is used only when the default SIM
        // state is not ABSENT.
        if (cellLocation == null
                && telephonyManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT) {
            cellLocation = telephonyManager.getCellLocation();
        }

        if (cellLocation == null) {
            cellLocation = (CellLocation) ReflectUtils.invoke(telephonyManager,
                    "getCellLocationGemini", new Class[] { int.class }, simIdx);
        }

        return cellLocation;
    }

    /**
     * 获取GSM设备的基站信息
     */
    private GsmCellLocation getGsmCellLocation(Context context, int simIndex) {
        // Same five-try, one-second polling as the CDMA variant; a reading is accepted once both
        // the cell id and the location area code differ from -1.
        int retries = 5;
        GsmCellLocation gsmLoc = null;
        do {
            gsmLoc = (GsmCellLocation) getCellLocation(context, simIndex);
            if (gsmLoc.getCid() != -1 && gsmLoc.getLac() != -1)
                break;
            try {
                Thread.sleep(1 * 1000);
            } catch (InterruptedException e1) {
            }
            retries--;
        } while (retries > 0);
        return gsmLoc;
    }

    public static SDACDeviceInfo getInstance() {
        return instance;
    }

    private String getNetworkOperator(Context context, int simIdx) {
        // isEmpty treats null, "" and the literal "null" alike, so a "null" from the helper also
        // triggers the TelephonyManager fallback. An empty result from both sources is returned as
        // null, not "".
        String sysID = MultiSIMDeviceInfo.getInstance(context)
                .getNetworkOperator(simIdx);
        if (isEmpty(sysID)) {
            // get network operator
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            sysID = telephonyManager.getNetworkOperator();
        }
        if (isEmpty(sysID)) {
            sysID = null;
        }
        return sysID;
    }

    /**
     * 获取短信中心号码
     */
    private String getSmsCenter(Context context) {
        // Tries up to five sources and keeps the first non-empty number: the multi-SIM helper,
        // then a no-argument getSmscOnIcc on SmsManager, then getSmscOnIcc per slot, then
        // getScAddress per slot on a vendor TelephonyManagerEx class, and finally on
        // TelephonyManager.
        String smsCenter = MultiSIMDeviceInfo.getInstance(context)
                .getSmsCenter();
        if ((smsCenter == null || smsCenter.length() == 0)
                && (ReflectUtils.hasMethod(SmsManager.class, "getSmscOnIcc"))) {
            // Every reflective step swallows all exceptions, so a missing class or method only
            // moves the search on to the next source.
            try {
                SmsManager smsManager = SmsManager.getDefault();
                Method method = smsManager.getClass().getMethod("getSmscOnIcc");
                smsCenter = (String) method.invoke(smsManager);
            } catch (Exception e) {
            }
        }

        if (smsCenter == null || smsCenter.length() == 0) {
            try {
                Class<?> smsManagerClass = Class.forName("android.telephony.SmsManager");
                Object smsManager = smsManagerClass.getMethod("getDefault").invoke(smsManagerClass);
                Method method = smsManager.getClass().getMethod("getSmscOnIcc", int.class);
                // Slot 1 is asked first, and slot 2 only when slot 1 gives null or "". The two
                // blocks below follow the same order.
                smsCenter = (String) method.invoke(smsManager, GEMINI_SIM_1);
                if (smsCenter == null || smsCenter.length() == 0) {
                    smsCenter = (String) method.invoke(smsManager, GEMINI_SIM_2);
                }
            } catch (Exception e) {
            }
        }
        if (smsCenter == null || smsCenter.length() == 0) {
            try {
                Class<?> smsManagerClass = Class.forName("com.mediatek.telephony.TelephonyManagerEx");
                Object smsManager = smsManagerClass.getMethod("getDefault").invoke(smsManagerClass);
                Method method = smsManager.getClass().getMethod("getScAddress", int.class);
                smsCenter = (String) method.invoke(smsManager, GEMINI_SIM_1);
                if (smsCenter == null || smsCenter.length() == 0) {
                    smsCenter = (String) method.invoke(smsManager, GEMINI_SIM_2);
                }
            } catch (Exception e) {
            }
        }
        if (smsCenter == null || smsCenter.length() == 0) {
            try {
                Class<?> smsManagerClass = Class.forName("android.telephony.TelephonyManager");
                Object smsManager = smsManagerClass.getMethod("getDefault").invoke(smsManagerClass);
                Method method = smsManager.getClass().getMethod("getScAddress", int.class);
                smsCenter = (String) method.invoke(smsManager, GEMINI_SIM_1);
                if (smsCenter == null || smsCenter.length() == 0) {
                    smsCenter = (String) method.invoke(smsManager, GEMINI_SIM_2);
                }
            } catch (Exception e) {
            }
        }

        // A null result becomes "". Otherwise every '+' is removed, so "+1234" is returned as
        // "1234".
        if (smsCenter != null) {
            smsCenter = smsCenter.replaceAll("\\+", "");
        }else{
        	return "";
        }
        return smsCenter;
    }

    private String getVersion(String type) {
        // Scans /etc/version.conf line by line. It returns the text after the first comma of the
        // first line that contains type anywhere, so for type "hardware" the line "hardware,AB 1"
        // gives "AB 1". A matching line with no comma is returned whole, because indexOf gives -1
        // and the substring starts at 0.
        boolean existed = new File("/etc/version.conf").exists();

        try {
            if (existed) {
                BufferedReader in = new BufferedReader(new FileReader("/etc/version.conf"),
                        1024);
                try {
                    String str;
                    while ((str = in.readLine()) != null) {
                        if (str.indexOf(type) != -1) {
                            return str.substring(str.indexOf(',') + 1, str.length());
                        }
                    }
                } finally {
                    // The finally block closes the reader even when the method returns from inside
                    // the loop.
                    in.close();
                }
            }

            // Returns "" both when the file is absent and when no line matches; callers test for
            // "" to choose their fallback.
            return "";
        } catch (IOException e) {
            Log.e("SDAC",
                    "IO Exception when getting kernel version for Device Info screen",
                    e);

            return "";
        }
    }

    /**
     * 验证字符串是否是无效的.
     * @param value 按照字符串"null"的说明
     */
    private boolean isEmpty(String value) {
        // Besides null and "", the text "null" also counts as empty.
        return value == null || value.length() == 0 || "null".equals(value);

    }

    /**
     * 获取设备的硬件版本
     */
    public String getHardwareVersion() {
        // The config file wins. Build.HARDWARE is used only when the file yields "", with its
        // spaces turned into underscores, so "ab cd" becomes "ab_cd".
        String hardware = getVersion("hardware");
        if ("".equals(hardware)) {
            hardware = Build.HARDWARE;
            if (hardware != null) {
                hardware = hardware.replaceAll(" ", "_");
            }
        }
        return hardware;
    }

    /**
     * @param simIdx
     *            0:SIM1; 1:SIM2;
     */
    public String getIMEI(Context context, int simIdx) {
        // Order: the multi-SIM helper for the slot, then a reflective getDeviceIdGemini for the
        // slot, then the default getDeviceId. The last step ignores the slot, so both slots can
        // report the same value.
        String imei = MultiSIMDeviceInfo.getInstance(context)
                .getDeviceId(simIdx);
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        if (imei == null || imei.length() == 0) {
            try {
                imei = (String) ReflectUtils.invoke(telephonyManager,
                        "getDeviceIdGemini", new Class[] { int.class }, simIdx);
            } catch (Exception e) {

            }
        }

        if (imei == null || imei.length() == 0) {
            return telephonyManager.getDeviceId();
        }
        return imei;
    }

    /**
     * @param simIdx
     *            0:SIM1; 1:SIM2;
     */
    public String getIMSI(Context context, int simIdx) {
        // Tries four sources in order: the multi-SIM helper, the reflective getSubscriberId(int)
        // and getSubscriberIdGemini(int) for the slot, then the default getSubscriberId. Every
        // failure is swallowed, and the result may be null or "".
        String imsi = MultiSIMDeviceInfo.getInstance(context).getSubscriberId(
                simIdx);
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        if (imsi == null || imsi.length() == 0) {
            try {
                imsi = (String) ReflectUtils.invoke(telephonyManager,
                        "getSubscriberId", new Class[] { int.class }, simIdx);
            } catch (Exception e) {
            }
        }

        if (imsi == null || imsi.length() == 0) {
            try {
                imsi = (String) ReflectUtils.invoke(telephonyManager,
                        "getSubscriberIdGemini", new Class[] { int.class },
                        simIdx);
            } catch (Exception e) {
            }
        }

        if (imsi == null || imsi.length() == 0) {
            try {
                imsi = telephonyManager.getSubscriberId();
            } catch (Exception e) {
            }
        }

        return imsi;
    }

    /**
     * @return 机器模式
     */
    public String getModel() {
        // Spaces become underscores, so "Model X 1" becomes "Model_X_1"; a null model is returned
        // as null.
        String model = Build.MODEL;
        if (model != null) {
            model = model.replaceAll(" ", "_");
        }
        return model;
    }

    /**
     * 获取网络模式
     * @return "0" 表示CDMA; "1" 表示GSM;
     */
    public String getNetworkModel(Context context, int simIdx) {
        // Falls back to the default TelephonyManager phone type only when the helper reports
        // PHONE_TYPE_NONE and a SIM is present. Every type other than CDMA, including NONE, maps
        // to "1".
        int phoneType = MultiSIMDeviceInfo.getInstance(context).getPhoneType(
                simIdx);
        if (phoneType == TelephonyManager.PHONE_TYPE_NONE) {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (tm.getSimState() != TelephonyManager.SIM_STATE_ABSENT) {
                phoneType = tm.getPhoneType();
            }
        }
        return (phoneType == TelephonyManager.PHONE_TYPE_CDMA) ? "0" : "1";
    }

    /* SIM1 未就绪且 SIM2 就绪时返回 1，否则返回 0 */
    public int getReadySim(Context context) {
        if (MultiSIMDeviceInfo.getInstance(context).getSimState(GEMINI_SIM_1) != TelephonyManager.SIM_STATE_READY
                && MultiSIMDeviceInfo.getInstance(context).getSimState(
                GEMINI_SIM_2) == TelephonyManager.SIM_STATE_READY) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Get SdacInfo.
     */
    public SdacInfo getSdacInfo(Context context) {
        // Method is fixed at "02" and times at "11". The identity fields are filled before the
        // slow location polling starts.
        SdacInfo info = new SdacInfo();

        String imsi0 = getIMSI(context, GEMINI_SIM_1);
        String imsi1 = getIMSI(context, GEMINI_SIM_2);
        // When slot 1 has no IMSI, slot 2's value goes into both fields, so imsi is empty only
        // when neither slot gave one.
        if (imsi0 == null || "".equals(imsi0)) {
            imsi0 = imsi1;
        }
        info.setImsi(imsi0);
        info.setImsi2(imsi1);
        info.setImei(getIMEI(context, GEMINI_SIM_1));
        info.setImei2(getIMEI(context, GEMINI_SIM_2));
        info.setS(getSmsCenter(context));
        info.setV(getSoftwareVersion());
        info.setP(getModel());
        info.setMethod("02");
        info.setTimes("11");

        // getReadySim picks slot 2 only when slot 1 is not ready and slot 2 is. That slot drives
        // the network mode, the operator lookup and the location lookup.
        int simIdx = getReadySim(context);
        info.setNetworkMode(getNetworkModel(context, simIdx));
        // An exception while reading the location is swallowed. The fields set so far stay in
        // place and the record is still returned.
        try {
            if ("0".equals(info.getNetworkMode())) {
                CdmaCellLocation cdmaLoc = getCdmaCellLocation(context,
                        simIdx);

                if (cdmaLoc != null) {
                    // Values are turned into strings by concatenation. If polling gave up, the
                    // text "-1" or Integer.MAX_VALUE can end up in these fields.
                    info.setCellID("" + cdmaLoc.getBaseStationId());
                    info.setLocationID("" + cdmaLoc.getNetworkId());
                    info.setSystemID("" + cdmaLoc.getSystemId());
                    info.setLatitude("" + cdmaLoc.getBaseStationLatitude());
                    info.setLongitude(""
                            + cdmaLoc.getBaseStationLongitude());
                }
            } else {
                // In GSM mode the system id is the operator code, which may be null, and no
                // latitude or longitude is set.
                info.setSystemID(getNetworkOperator(context, simIdx));
                GsmCellLocation gsmLoc = getGsmCellLocation(context, simIdx);

                if (gsmLoc != null) {
                    info.setCellID("" + gsmLoc.getCid());
                    info.setLocationID("" + gsmLoc.getLac());
                }
            }
        } catch (Exception e) {

        }

        return info;
    }

    /**
     * 获取设备的软件版本
     */
    public String getSoftwareVersion() {
        // Looks first for a "build_number" line, then for "buildnumber". The substring match means
        // the first search does not hit a "buildnumber" line. Only when both searches give "" does
        // it use Build.DISPLAY, with spaces turned into underscores.
        String softwareVersion = getVersion("build_number");
        if ("".equals(softwareVersion)) {
            softwareVersion = getVersion("buildnumber");
        }

        if ("".equals(softwareVersion)) {
            softwareVersion = Build.DISPLAY;
            if (softwareVersion != null) {
                softwareVersion = softwareVersion.replaceAll(" ", "_");

            }
        }
        return softwareVersion;
    }
}
