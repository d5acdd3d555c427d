package com.lenovo.lenovomall.common.bean;

import java.io.Serializable;

/**
 * 插件下载安装的监控信息，以 json 上报
 */
public class PluginMonitorInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String cpuType;
    private String downloadStatus;
    private String startTime;
    private String endTime;
    private String imei;
    private String installStartTime;
    private String installEndTime;
    private String installStatus;
    private String ip;
    private String networkType;
    private String operationSys;
    private String packageName;
    private String phoneType;
    private String pluginName;
    private String unInstallLenovoMall;
    private String version;

    public void setCpuType(String cpuType) {
        this.cpuType = cpuType;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setInstallStartTime(String installStartTime) {
        this.installStartTime = installStartTime;
    }

    public void setInstallEndTime(String installEndTime) {
        this.installEndTime = installEndTime;
    }

    public void setInstallStatus(String installStatus) {
        this.installStatus = installStatus;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setOperationSys(String operationSys) {
        this.operationSys = operationSys;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }

    public void setUnInstallLenovoMall(String unInstallLenovoMall) {
        this.unInstallLenovoMall = unInstallLenovoMall;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
