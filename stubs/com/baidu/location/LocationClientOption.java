package com.baidu.location;

/**
 * Stand-in for Baidu's LocationClientOption (see LocationClient). The stand-in reports the last
 * known fix once, whatever the mode, coordinate type, scan span or address request.
 */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }
}
