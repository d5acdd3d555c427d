/*
 * Declares the queries for changing network and telephony state (access info, APN, SSID, IP,
 * network mode, per-slot IMSI and operator code, cell locations, ready SIM slot), plus a battery
 * flag and its setter. Each int simInfo parameter selects a SIM slot.
 */
package com.lenovo.lsf.push.stat;

import android.content.Context;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.lenovo.lsf.push.stat.vo.DynamicData.CellInfo;
import com.lenovo.lsf.push.stat.vo.DynamicData.DataAccessInfo;

public interface IDynamicData {
    public DataAccessInfo getDataAccessInfo(Context context);

    public String getAPN(Context context);

    public CdmaCellLocation getCdmaCellLocation(Context context, int simInfo);

    public GsmCellLocation getGsmCellLocation(Context context, int simInfo);

    public String getIMSI(Context context, int simInfo);

    public String getIP(Context context);

    public CellInfo getCellInfo(Context context);

    public String getNetworkMode(Context context);

    public String getOperatorCode(Context context, int simInfo);

    public String getSSID(Context context);

    public int getReadySim(Context context);
    
    public boolean getBatteryState();
    
    public void setBarraryState(boolean isTrue);
}
