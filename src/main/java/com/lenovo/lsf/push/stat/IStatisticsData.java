/*
 * Declares building statistics as XML, both whole and as separate device, dynamic and feedback
 * parts, plus operations that post, remove, query and version-check the device record.
 */
package com.lenovo.lsf.push.stat;

import android.content.Context;

public interface IStatisticsData {
    
    public String getStatDataXML(Context context);
    
    public String getDeviceXML();
    
    public String getDynamicDataXML();
    
    public String getFeedBackDataXML();
    
    public void postDevice(Context context);
    
    public void removeDevice(Context context);
    
    public boolean isPostDevice(Context context);
    
    void checkDeviceVer(Context context);
    
}
