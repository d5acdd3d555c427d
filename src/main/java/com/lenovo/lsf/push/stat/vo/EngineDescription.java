/*
 * Builds a JSON description of the device, the host app and the push engine, encrypts it with
 * RsaUtils under an embedded key string, and keeps the result in a static field. The first
 * getHttpHeader call does all the work and later calls return the cached string. Each failure is
 * logged rather than thrown.
 */
package com.lenovo.lsf.push.stat.vo;

import android.content.Context;

import com.lenovo.lsf.device.DeviceIdentity;
import com.lenovo.lsf.push.data.PushProfile;
import com.lenovo.lsf.push.log.PushLog;
import com.lenovo.lsf.push.util.AppUtils;
import com.lenovo.lsf.push.util.RsaUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EngineDescription {
    /**
     * Stays null until an encryption succeeds, so a failed attempt is retried on the next
     * getHttpHeader call.
     */
    private static String header = null;

    private String devIdType;
    private String devId;
    private String pid;
    private String pkgName;
    private String versionCode;
    private String versionName;
    private String engineVersionCode;
    private String engineVersionName;
    private String engineType;

    private EngineDescription() {
    }

    private static String getEngineDescription(Context context) {
        EngineDescription d = new EngineDescription();
        // One try covers every lookup. If any lookup throws, for example getPids() returning an
        // empty array, the fields not yet set stay null and the JSON is still built from what was
        // filled.
        try {
            PushProfile profile = PushProfile.getInstance(context);
            d.devIdType = DeviceIdentity.getDeviceIdType(context);
            d.devId = DeviceIdentity.getDeviceId(context);
            d.pid = profile.getPids()[0];
            d.pkgName = context.getPackageName();
            d.versionCode = String.valueOf(AppUtils.getVersionCode(context, d.pkgName));
            d.versionName = AppUtils.getVersionName(context, d.pkgName);
            d.engineVersionCode = "404001278";
            d.engineVersionName = "V4.4.0.1278si";
            d.engineType = getEngineType(context);
        } catch (Exception e) {
            PushLog.error(context, "EngineDescription", "getEngineDescription : " + e);
        }
        return d.toJsonString(context);
    }

    private static String getEngineType(Context context) {
        // The package check wins: a push package reports push_apk even when isSusEngine is true.
        return AppUtils.isPushPackage(context.getPackageName()) ? "push_apk" : (AppUtils
                .isSusEngine() ? "push_sus" : "push_sdk");
    }

    public static String getHttpHeader(Context context) {
        try {
            // Computed once per process from the first caller's context, and later contexts are
            // ignored. After a failure, null is returned.
            if (header == null) {
                header = RsaUtils.encrypt("MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAJLzBpCJiZF79j3xfX9W5OwU7CRUlhs_IjvBcDPHSxeJAQogKnPHfG4Pa7iNX8trRKitZKHHDwNW0b_pWyFqSvMCAwEAAQ",
                        getEngineDescription(context));
            }
        } catch (Exception e) {
            PushLog.error(context, "EngineDescription", "getHttpHeader : " + e);
        }
        return header;
    }

    private String toJsonString(Context context) {
        JSONObject obj = new JSONObject();
        try {
            // org.json removes a key when put is given null, so fields left null by a failed
            // lookup are omitted from the JSON.
            obj.put("devIdType", this.devIdType);
            obj.put("devId", this.devId);
            obj.put("pid", this.pid);
            obj.put("versionCode", this.versionCode);
            obj.put("versionName", this.versionName);
            obj.put("pkgName", this.pkgName);
            obj.put("engineVersionCode", this.engineVersionCode);
            obj.put("engineVersionName", this.engineVersionName);
            obj.put("engineType", this.engineType);
        } catch (JSONException e) {
            PushLog.error(context, "EngineDescription", "toJsonString : " + e);
        }
        return obj.toString();
    }
}
