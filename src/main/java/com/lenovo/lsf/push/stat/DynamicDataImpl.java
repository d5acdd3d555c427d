/*
 * Gathers changing device and network facts (connection mode, IP, APN or Wi-Fi SSID, operator
 * code, IMSI and serving cell) into DataAccessInfo and CellInfo objects, and logs each result
 * through PushLog. Most lookups first ask MultiSIMDeviceInfo about a given SIM slot, then fall
 * back to the platform TelephonyManager, sometimes through reflective calls to dual-SIM methods.
 * getReadySim picks the slot that getDataAccessInfo uses for the operator code and that
 * getCellInfo uses for the cell lookups. One shared instance keeps the last cell locations and the
 * ready slot in fields, and the cell lookups can block the calling thread for seconds while they
 * retry.
 */
package com.lenovo.lsf.push.stat;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.lenovo.lsf.push.log.PushLog;
import com.lenovo.lsf.push.log.PushLog.LEVEL;
import com.lenovo.lsf.push.stat.vo.DynamicData.CellInfo;
import com.lenovo.lsf.push.stat.vo.DynamicData.DataAccessInfo;
import com.lenovo.lsf.sdac.MultiSIMDeviceInfo;
import com.lenovo.lsf.sdac.ReflectUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class DynamicDataImpl extends AbstractData implements IDynamicData {

    /**
     * Created lazily by getInstance and then shared by every caller.
     */
    private static IDynamicData instance = null;

    /**
     * Holds the context from the first getInstance call and is used only for log output; each
     * query method uses the context it is passed instead.
     */
    private Context mContext;

    @Override
    public boolean getBatteryState() {
        // Returns false while the stateChange field is null; otherwise it returns the stored
        // battery flag.
        return stateChange != null ? stateChange.getBatteryState().booleanValue()
                : false;
    }

    @Override
    public void setBarraryState(boolean isTrue) {
        stateChange().setBatteryState(isTrue);
        PushLog.log(mContext, LEVEL.DEBUG, "DynamicDataImpl.setBarraryState",
                "BarraryState is :" + stateChange.getBatteryState());
    }

    private DynamicDataImpl(Context aContext) {
        this.mContext = aContext;
    }

    /**
     * Only the first call builds the instance, so later contexts passed here are ignored.
     */
    public static IDynamicData getInstance(Context aContext) {
        if (instance == null) {
            instance = new DynamicDataImpl(aContext);
        }
        return instance;
    }

    @Override
    public DataAccessInfo getDataAccessInfo(Context context) {

        DataAccessInfo dataAccessInfo = new DataAccessInfo();

        dataAccessInfo.setNetworkMode(getNetworkMode(context)); // network mode

        dataAccessInfo.setIp(getIP(context));
        String networkMode = dataAccessInfo.getNetworkMode();
        // The apn field holds the SSID on Wi-Fi and the active network's extra info otherwise; an
        // empty mode (nothing connected) takes the APN path.
        if ("wifi".equals(networkMode)) {
            dataAccessInfo.setApn(getSSID(context));
        } else {
            dataAccessInfo.setApn(getAPN(context));
        }
        // The chosen slot is stored in the shared readySimId field, and the operator code is read
        // for that slot.
        readySimId = getReadySim(context);
        String simOperator = getOperatorCode(context, readySimId); // operator
        dataAccessInfo.setOperatorCode(simOperator);
        // (i.e., 46003)
        String imsi = getIMSI(context, 0);
        // IMSI does not use the ready slot: it tries slot 0 and falls back to slot 1 only when
        // slot 0 gives null or empty.
        if (imsi == null || imsi.length() == 0) {
            imsi = getIMSI(context, 1);
        }
        dataAccessInfo.setImsi(imsi); // IMSI number (i.e., 46003...)
        PushLog.log(
                mContext,
                LEVEL.DEBUG,
                "DynamicDataImpl.setDataAccessInfo",
                "DataAccessInfo is, networkMode:"
                        + dataAccessInfo.getNetworkMode() + " ip:"
                        + dataAccessInfo.getIp() + " apn:"
                        + dataAccessInfo.getApn() + " operatorCode:"
                        + dataAccessInfo.getOperatorCode() + " imsi:"
                        + dataAccessInfo.getImsi());
        return dataAccessInfo;
    }

    @Override
    public String getAPN(Context context) {

        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = manager.getActiveNetworkInfo();
        // The extra info may itself be null; the empty string is returned only when there is no
        // active network.
        if (activeNetInfo != null) { return activeNetInfo.getExtraInfo(); }
        return "";
    }

    @Override
    public CdmaCellLocation getCdmaCellLocation(Context context, int simInfo) {

        // retry up to 5 times, one second apart, until all values are valid
        for (int i = 0; i < 5; i++) {
            // Each attempt overwrites the shared cdmaCellLocation field, and the cast assumes the
            // current location is CDMA.
            cdmaCellLocation = (CdmaCellLocation) DynamicDataImpl
                    .this
                    .getCellLocation(context,
                            simInfo);
            // A value of -1 or Integer.MAX_VALUE counts as unknown, and all five values must be
            // known to return early.
            if (cdmaCellLocation.getBaseStationId() != -1
                    && cdmaCellLocation.getNetworkId() != -1
                    && cdmaCellLocation.getSystemId() != -1
                    && cdmaCellLocation
                            .getBaseStationLatitude() != Integer.MAX_VALUE
                    && cdmaCellLocation
                            .getBaseStationLongitude() != Integer.MAX_VALUE) { return cdmaCellLocation; }
            // The loop sleeps after every failed attempt, including the last, so a location that
            // never becomes valid costs about five seconds before the last reading is returned as
            // it is.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }

        }
        return cdmaCellLocation;
    }

    @Override
    public GsmCellLocation getGsmCellLocation(Context context, int simInfo) {

        // retry up to 5 times, one second apart, until cid and lac are valid
        for (int i = 0; i < 5; i++) {
            // Each attempt overwrites the shared gsmCellLocation field, and the cast assumes the
            // current location is GSM.
            gsmCellLocation = (GsmCellLocation) DynamicDataImpl
                    .this
                    .getCellLocation(context,
                            simInfo);
            // A cid or lac of -1 counts as unknown; after five failed attempts, each followed by a
            // one-second sleep, the last reading is returned.
            if (gsmCellLocation.getCid() != -1
                    && gsmCellLocation.getLac() != -1) { return gsmCellLocation; }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
        }
        return gsmCellLocation;
    }

    @Override
    public String getIMSI(Context context, int simInfo) {

        // Four sources are tried in order, stopping at the first non-empty result:
        // MultiSIMDeviceInfo for the slot, reflective getSubscriberId(int), reflective
        // getSubscriberIdGemini(int), then the single-SIM getSubscriberId(). Failures are
        // swallowed so the chain moves on, and the result can still be null or empty.
        String subscriberID = MultiSIMDeviceInfo.getInstance(context)
                .getSubscriberId(simInfo);
        TelephonyManager manager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (subscriberID == null || subscriberID.length() == 0) {
            try {
                subscriberID = (String) ReflectUtils.invoke(manager,
                        ""
                                + "getSubscriberId",
                        new Class[] { int.class }, simInfo);
            } catch (Exception e) {
                // Do nothing...
            }
        }

        if (subscriberID == null || subscriberID.length() == 0) {
            try {
                subscriberID = (String) ReflectUtils.invoke(manager,
                        "getSubscriberIdGemini", new Class[] { int.class },
                        simInfo);
            } catch (Exception e) {
                // Do nothing...
            }
        }

        if (subscriberID == null || subscriberID.length() == 0) {
            try {
                subscriberID = manager.getSubscriberId();// default
            } catch (Exception e) {
                // Do nothing...
            }
        }

        return subscriberID;
    }

    @Override
    public String getIP(Context context) {

        try {
            // Interfaces are walked in enumeration order, and the first non-loopback address is
            // returned; it may be IPv6 or belong to any interface. The result is the empty string
            // when nothing is found or when the enumeration throws a SocketException.
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) { return inetAddress
                            .getHostAddress().toString(); }
                }
            }
        } catch (SocketException ex) {

        }
        return "";
    }

    @Override
    public CellInfo getCellInfo(Context context) {

        CellInfo cellInfo = new CellInfo();

        int sim = getReadySim(context);
        // Any exception, including one from the blocking retry lookups, is swallowed, and the
        // fields already set are kept. Phone types other than CDMA and GSM leave CellInfo empty.
        try {

            if (getPhoneType(context, sim) == TelephonyManager.PHONE_TYPE_CDMA) // cdma
            {
                CdmaCellLocation cdmaLocation = getCdmaCellLocation(context,
                        sim);
                if (cdmaLocation != null) {
                    if (null != cdmaLocation) {
                        // Numbers are turned into strings by concatenation, so an unknown id is
                        // reported as "-1".
                        cellInfo.setCellID(cdmaLocation.getBaseStationId() + "");
                        cellInfo.setLocationID(cdmaLocation.getNetworkId() + "");
                        cellInfo.setSystemID(cdmaLocation.getSystemId() + ""); // CDMA
                        cellInfo.setLatitude(cdmaLocation
                                .getBaseStationLatitude() + "");
                        cellInfo.setLongitude(cdmaLocation
                                .getBaseStationLongitude() + "");
                    }
                }

            } else if (getPhoneType(context, sim) == TelephonyManager.PHONE_TYPE_GSM) // gsm
            {
                // GSM fills only the cell, area and operator fields; latitude and longitude stay
                // unset.
                GsmCellLocation gsmLocation = getGsmCellLocation(context, sim);
                if (gsmLocation != null) {
                    cellInfo.setCellID("" + gsmLocation.getCid());
                    cellInfo.setLocationID("" + gsmLocation.getLac());
                    // The system id is the network operator code, which getNetworkOperator returns
                    // as null when none is reported.
                    cellInfo.setSystemID(getNetworkOperator(context, sim)); // GSM
                }
            }
        } catch (Exception e) {

        }
        PushLog.log(mContext, LEVEL.DEBUG,
                "DynamicDataImpl.CdmaListener.CdmaCellLocation",
                "cellID:" + cellInfo.getCellID() + " locationID:"
                        + cellInfo.getLocationID() + " systemID:"
                        + cellInfo.getSystemID() + " latitude:"
                        + cellInfo.getLatitude() + " longitude:"
                        + cellInfo.getLongitude());
        return cellInfo;
    }

    @Override
    public String getNetworkMode(Context context) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each state defaults to UNKNOWN, so a missing NetworkInfo (its null dereference is
        // caught) counts as not connected.
        State mobile = State.UNKNOWN;
        try {
            mobile = connectivityManager.getNetworkInfo(
                    ConnectivityManager.TYPE_MOBILE).getState();
        } catch (Exception e) {

        }
        State wifi = State.UNKNOWN;
        try {
            wifi = connectivityManager.getNetworkInfo(
                    ConnectivityManager.TYPE_WIFI).getState();
        } catch (Exception e) {

        }
        String mode = "";
        // Wi-Fi wins when both are connected. On mobile, GPRS and EDGE map to "2g", and every
        // other type, unknown ones included, maps to "3g4g"; for example, a connected LTE link
        // gives "3g4g". When neither is connected the result is the empty string.
        if (wifi == State.CONNECTED) {
            mode = "wifi";
        } else if (mobile == State.CONNECTED) {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            switch (tm.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
                mode = "2g";
                break;
            default:
                mode = "3g4g";
                break;
            }
        }

        return mode;
    }

    @Override
    public String getOperatorCode(Context context, int simInfo) {

        String svn = MultiSIMDeviceInfo.getInstance(context).getSimOperator(
                simInfo);
        // Falls back to the default SIM's operator code when the slot-specific lookup is null or
        // empty.
        if (svn == null || svn.length() == 0) {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            svn = tm.getSimOperator();
        }
        return svn;
    }

    @Override
    public String getSSID(Context context) {

        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo.getSSID();
    }

    @Override
    public int getReadySim(Context context) {

        // use the second SIM only when the first is not ready and the second is
        if (MultiSIMDeviceInfo.getInstance(context).getSimState(
                0) != TelephonyManager.SIM_STATE_READY
                && MultiSIMDeviceInfo.getInstance(context).getSimState(
                        1) == TelephonyManager.SIM_STATE_READY) {
            // Slot 1 is chosen only when slot 0 is not ready and slot 1 is; when neither is ready,
            // slot 0 is still returned.
            return 1;
        }
        return 0;
    }

    // for different device support
    private CellLocation getCellLocation(Context context, int simInfo) {

        // Three sources are tried in order: MultiSIMDeviceInfo for the slot, then the default
        // location (only when that SIM is not absent), then reflective getCellLocationGemini(int).
        // The result is null if all three give nothing.
        CellLocation cellLocation = MultiSIMDeviceInfo.getInstance(context)
                .getCellLocation(simInfo);

        TelephonyManager manager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        if (cellLocation == null) {
            int state = manager.getSimState();
            if (state != TelephonyManager.SIM_STATE_ABSENT) {
                cellLocation = manager.getCellLocation();
            }
        }

        if (cellLocation == null) {
            // dual-SIM fallback
            cellLocation = (CellLocation) ReflectUtils.invoke(manager,
                    "getCellLocationGemini", new Class[] { int.class }, simInfo);
        }
        return cellLocation;
    }

    private String getNetworkOperator(Context context, int simInfo) {

        String networkOperator = MultiSIMDeviceInfo.getInstance(context)
                .getNetworkOperator(simInfo);
        // isEmpty also treats the literal text "null" as empty, so such a value triggers the
        // fallback, and an empty final result becomes null rather than an empty string.
        if (isEmpty(networkOperator)) {
            TelephonyManager manager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            networkOperator = manager.getNetworkOperator();
        }
        if (isEmpty(networkOperator)) {
            return null;
        } else {
            return networkOperator;
        }
    }

    private boolean isEmpty(String str) {

        if (str == null || str.length() == 0 || "null".equals(str)) { return true; }
        return false;
    }

    public int getPhoneType(Context context, int simInfo) {

        // MultiSIMDeviceInfo is asked about slot 0 whatever simInfo is, and the default
        // TelephonyManager type is used only when that reports PHONE_TYPE_NONE.
        int phoneType = MultiSIMDeviceInfo.getInstance(context).getPhoneType(
                0);
        if (phoneType == TelephonyManager.PHONE_TYPE_NONE) {
            TelephonyManager manager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            phoneType = manager.getPhoneType();
        }
        return phoneType;
    }

    /**
     * These hold the last locations read by the retry loops and are kept on the shared instance
     * between calls.
     */
    CdmaCellLocation cdmaCellLocation = null;
    GsmCellLocation gsmCellLocation = null;
    /**
     * getDataAccessInfo writes this on each call.
     */
    int readySimId = 0;
    TelephonyManager tm = null;

}
