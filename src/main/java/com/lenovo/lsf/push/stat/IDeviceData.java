/*
 * Declares queries for fixed device and app facts (serial number, OS and custom versions, model,
 * MAC, per-slot IMEI and phone type, version names and codes, package names), plus getDevice,
 * which gathers them into one Device object.
 */
package com.lenovo.lsf.push.stat;

import android.content.Context;

import com.lenovo.lsf.push.stat.vo.Device;

public interface IDeviceData {

    public String getSN();
    
    public String getOSVersion();
    
    public String getDeviceModel(Context context);
    
    public String getMAC(Context context);
    
    public String getIMEI(Context context, int simInfo);
    
    public String getPhoneType(Context context, int simInfo);
    
    public String getCustomVersion();
    
    public String getVerName(Context context);
    
    public String getVerCode(Context context);
    
    public String getAppVerName(Context context);
    
    public String getAppVerCode(Context context);
    
    public String getPackageName(Context context);
    
    public String getAppPackageName(Context context);
    
    public Device getDevice(Context context);
    
}
