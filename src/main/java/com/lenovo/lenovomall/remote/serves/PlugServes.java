/*
 * Runs as a background service that keeps plugin APKs current. On creation it fetches a JSON list
 * of plugins, compares each remote version with the version saved in the "plug" preferences, and
 * posts a message to mHandler for each plugin that needs work. The handler, on the main thread,
 * picks FilePlan for plugins never recorded or FileUpDate for changed versions. Both hand a file
 * in the lenovoPlug folder on external storage to PlugAsynctask, which downloads it with
 * DownloadPlug and then calls doInstall through PluginManager. Download lengths and installed
 * package names and versions persist in SharedPreferences, and network changes and failed fetches
 * re-run getVersionNumber with counters limiting repeats.
 */
package com.lenovo.lenovomall.remote.serves;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lenovo.lenovomall.MainApplication;
import com.lenovo.lenovomall.common.config.Global;
import com.lenovo.lenovomall.common.handler.NetworkHandler;
import com.lenovo.lenovomall.common.interfaces.INetObserver;
import com.lenovo.lenovomall.common.plugin.pluginMonitor;
import com.lenovo.lenovomall.common.util.JsonUtil;
import com.lenovo.lenovomall.common.util.NetRequestUtil;
import com.lenovo.lenovomall.common.util.RequestUtil;
import com.lenovo.lenovomall.common.util.Util;
import com.lenovo.lenovomall.remote.bean.PlugBean;
import com.morgoo.droidplugin.pm.PluginManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.core.AsyncTask;

/**
 * Acts as its own ServiceConnection so doInstall can register it with PluginManager while that
 * framework is still connecting. It is also an INetObserver, registered in onCreate, so network
 * changes reach updateNetState.
 */
public class PlugServes extends Service implements ServiceConnection, INetObserver {

    private final static int DOWNLOAD_STATUS_SUCCESS = 0;
    private final static int DOWNLOAD_STATUS_FAIL = 1;
    private final static int DOWNLOAD_STATUS_DELOAD = 2;

    /**
     * Handler codes for monitor timing; mHandler has cases for the download start, download finish
     * and send-info codes, while the other codes in this group have no case there.
     */
    private final static int PLUGIN_SET_DOWNLOAD_START =  110;
    private final static int PLUGIN_SET_DOWNLOAD_FINISH = 111;
    private final static int PLUGIN_SET_DOWNLOAD_FAIL = 112;
    private final static int PLUGIN_SET_INSTALL_START = 113;
    private final static int PLUGIN_SET_INSTALL_FAIL = 114;
    private final static int PLUGIN_SET_INSTALL_END = 115;

    private final static int PLUGIN_SEND_MMONITOR_INFO = 140;

    private List<PlugBean.PluginInof> plugBeans;
    /**
     * Values passed as isUpDate to doInstall, which tests them as the literals 0 and 1: 0 asks for
     * a first install, 1 for an update install.
     */
    private int NOUPDATE = 0;
    private int NEADUPDATE = 1;
    /**
     * PLUGNOEXIST and PLUGVERSIONISLOW are posted by the version check in postData,
     * TIMNEOUTORDAILED by its error callback; PLUGVERSIONISOK shares the FilePlan case.
     */
    private final int PLUGNOEXIST = 101;
    private final int PLUGVERSIONISLOW = 102;
    private final int PLUGVERSIONISOK = 103;
    private final int TIMNEOUTORDAILED = 1000;
    private RequestUtil mRequest;
    private String path;
    private RequestQueue mQueue;
    pluginMonitor mPluginMonitor;
    /**
     * Attempt counter for the retries in DownloadPlug; static, so every download task shares it,
     * and it is reset to 0 before each download starts and after each task finishes.
     */
    private static int RecordSum = 0;
    /**
     * Counts version-list refetches after errors; reset on any response and when updateNetState
     * sees the network come back.
     */
    private int VersionRetrySum = 0;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the service, which is
     * the main thread for a Service, so every case below runs there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PLUGNOEXIST:
                    FilePlan((String) msg.obj);
                    break;
                case PLUGVERSIONISLOW:
                    FileUpDate((String) msg.obj);
                    break;
                case PLUGVERSIONISOK:
                    FilePlan((String) msg.obj);
                    break;
                case PLUGIN_SET_DOWNLOAD_START:
                    mPluginMonitor.setStarTime();
                    break;
                case PLUGIN_SET_DOWNLOAD_FINISH:
                    mPluginMonitor.setEndTime();
                    break;
                case PLUGIN_SEND_MMONITOR_INFO:
                    mPluginMonitor.sendMonitorInfo();
                    break;
                // With VersionRetrySum at 0, 1 and 2 a refetch is made, so after a first failure
                // at most three more requests go out (0→1, 1→2, 2→3); at 3 the chain stops until a
                // response or updateNetState resets the count. No retry happens while netWork is
                // false.
                case TIMNEOUTORDAILED:
                    if (netWork && VersionRetrySum <= 2){
                        VersionRetrySum++;
                        getVersionNumber();
                    }
                    break;
            }
        }
    };

    //主动发送请求去请求数据
    public synchronized void postData(String URL, int selectType) {
        // selectType is handed to RequestUtil and echoed back in the callbacks; getVersionNumber
        // passes -1.
        Map<String, String> params = new HashMap<String, String>();
        mRequest = new RequestUtil(PlugServes.this, selectType);
        mRequest.setMethod(Request.Method.GET);
        params.put("", "");
        StringRequest stringRequest = mRequest.getData(URL, params, new RequestUtil.VolleyResponseListener() {

            @Override
            public void onResponse(String response, int selectType) {
                final String plugStr = response;
                // Any reply ends the error-retry chain.
                VersionRetrySum = 0;
                if (plugStr != null && plugStr != "") {
                    // The raw JSON is stored in Global.PlugJson before parsing, so it is kept even
                    // if parsing fails.
                    Global.PlugJson = plugStr;
                    PlugBean bean = JsonUtil.json2Bean(plugStr, PlugBean.class);
                    if (bean != null) {
                        // If parsing yields null, plugBeans keeps the list from the previous
                        // response, which the install helpers read later.
                        plugBeans = bean.getPluginList();
                    }

                    if (plugBeans != null && plugBeans.size() > 0) {
                        for (PlugBean.PluginInof plugs : plugBeans) {
                            String remoteVersion = plugs.getVerb();
                            Log.e("tag", "remoteVersion  " + remoteVersion);
                            String plugPath = plugs.getDownloadPath();
                            // The decision for each plugin uses the version saved under appPackage
                            // + "verb". Nothing saved leads to a fresh download and install, a
                            // different string leads to an update, and an equal string leads to
                            // nothing. The saved value is the installed APK's versionName (see
                            // recordInstallMesg), so the remote verb must match it exactly to
                            // count as current.
                            SharedPreferences preferences = getSharedPreferences("plug", Context.MODE_PRIVATE);
                            String key = plugs.getAppPackage() + "verb";
                            String saveVersion = preferences.getString(key, null);
                            if (saveVersion == null) {
                                Message mes = new Message();
                                mes.what = PLUGNOEXIST;
                                mes.obj = plugPath;
                                mHandler.sendMessage(mes);
                                Log.e("tag", "go _1");
                                continue;
                            }
                            Log.e("tag", "saveVersion  " + saveVersion);
                            if (saveVersion.equals(remoteVersion)) {
                                Log.e("tag", "go _2");
                            } else {
                                Message mes = new Message();
                                mes.what = PLUGVERSIONISLOW;
                                mes.obj = plugPath;
                                mHandler.sendMessage(mes);
                                Log.e("tag", "go _3");
                            }
                        }
                    } else {
                        Log.e("tag", "date is null");
                    }
                }
            }

            @Override
            public void onError(VolleyError error, int selectType) {
                // Any Volley error, a timeout included, feeds the retry case in mHandler.
                mHandler.sendEmptyMessage(TIMNEOUTORDAILED);
            }
        }, 7000);
        mQueue.add(stringRequest);
    }

    public synchronized void getVersionNumber() {
        // The URL comes from configuration for the c2cPlug type; a built-in URL is used when none
        // is configured.
        path = Util.getUrlForType("c2cPlug");//获取远程插件版本信息的json数据放到本地，发送请求到服务器端，获取数据，并解析，判断是否要更新插件
        if (path == null) {
            path = "https://plugins.example/release/plugin/commonPlugin.json";
            Log.e("tag", "path is null ");
        } else {
            Log.e("tag", "path ++ " + path);
        }
        postData(path, -1);
    }

    public void FilePlan(final String path) {
        // The file name is everything after the last slash of the URL; a URL with no slash gives
        // -1 here and the whole string is used.
        int lastIndexOf = path.lastIndexOf("/");
        final String plugName = path.substring(lastIndexOf + 1, path.length());
        File f = new File(Environment.getExternalStorageDirectory() + "/lenovoPlug");
        if (!f.exists()) {
            f.mkdirs();
        }
        final File file = new File(f, plugName);
        if (file.exists()) {
            Log.e("tag", "file is on hear ,not does download");
            // The expected size is the Content-Length recorded by the last download of this name,
            // or 0 if none. Example: recorded 5120 and local 5120 means the earlier download
            // finished and the file goes straight to install; a local size of 3000 means it was
            // cut short and is fetched again.
            long lenth = tackFileLenth(plugName);
            long loclenth = file.length();
            if (lenth == loclenth) {
                Log.e("tag", "ac_2");
                RecordSum = 0;
                // Installation gets its own thread so that package parsing and PluginManager calls
                // do not run on the handler's thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        doInstall(file, NOUPDATE);
                    }
                }).start();
            } else {
                Log.e("tag", "file is on hear ,but lenth isnot equi,so download again");
                Log.e("tag", "ac_3");
                RecordSum = 0;
                PlugAsynctask asynctask = new PlugAsynctask(file, NOUPDATE);
                asynctask.execute(path);
            }
        } else {
            Log.e("tag", "ac_4");
            // RecordSum is cleared before each new download so DownloadPlug gets its full set of
            // retries.
            RecordSum = 0;
            PlugAsynctask asynctask = new PlugAsynctask(file, NOUPDATE);
            asynctask.execute(path);
        }
    }

    public void FileUpDate(final String path) {
        int lastIndexOf = path.lastIndexOf("/");
        final String plugName = path.substring(lastIndexOf + 1, path.length());
        File f = new File(Environment.getExternalStorageDirectory() + "/lenovoPlug");
        if (!f.exists()) {
            f.mkdirs();
        }
        final File file = new File(f, plugName);
        // An update downloads again whether or not a file exists, and passes NEADUPDATE so
        // doInstall takes its update path.
        if (file.exists()) {
            Log.e("tag", "ac_5");
            RecordSum = 0;
            PlugAsynctask asynctask = new PlugAsynctask(file, NEADUPDATE);
            asynctask.execute(path);
        } else {
            Log.e("tag", "ac_6");
            RecordSum = 0;
            PlugAsynctask asynctask = new PlugAsynctask(file, NEADUPDATE);
            asynctask.execute(path);
        }
    }

    /**
     * Set by updateNetState; while false, failed version fetches are not retried.
     */
    public boolean netWork = true;
    /**
     * Returns the literal "SUCCEED" or "FIELD", which PlugAsynctask tests. It is synchronized on
     * the service, so downloads run one at a time, and the recursive retries re-enter the same
     * lock.
     */
    public synchronized String DownloadPlug(File file, String plugUrl) {
        HttpURLConnection conn = null;
        try {
            mPluginMonitor.setStarTime();
            int lastIndexOf = plugUrl.lastIndexOf("/");
            String plugName = plugUrl.substring(lastIndexOf + 1, plugUrl.length());
            URL url = new URL(plugUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.setUseCaches(true);
            conn.setConnectTimeout(6000);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Accept-Encoding", "UTF-8");
            byte[] buffer = new byte[1024];
            InputStream in = conn.getInputStream();
            // The target file is opened for writing before the status check, which truncates any
            // earlier partial copy.
            FileOutputStream stream = new FileOutputStream(file);
            if (conn.getResponseCode() == 200) {
                long totalLenth = conn.getContentLength();
                // The length is recorded before the body is read, so FilePlan can later spot an
                // interrupted copy by comparing this value with the file size.
                recordFileLenth(plugName, totalLenth);
                int length = -1;
                while ((length = in.read(buffer)) != -1) {
                    stream.write(buffer, 0, length);
                }
                stream.flush();
                stream.close();
                in.close();
                // getContentLength gives -1 when the server sends no length; that value is stored
                // and never equals a file size, so such downloads take the retry path.
                if (file.length() == totalLenth) {
                    mPluginMonitor.setEndTime();
                    mPluginMonitor.setDownloadStatus("SUCCESS");
                    Log.e("tag", "文件下载完成");
                    return "SUCCEED";
                } else {
                    Log.e("tag", "文件下载不完整");
                    // RecordSum starts at 0, so retries go 0→1, 1→2, 2→3 with a new request each
                    // time, and the fourth short result returns "FIELD", giving at most four
                    // requests per download.
                    if (RecordSum > 2) {
                        return "FIELD";
                    } else {
                        RecordSum++;
                        return DownloadPlug(file, plugUrl);
                    }
                }
            } else {
                Log.e("tag", "网络不好，已断开");
                if (RecordSum > 2) {
                    return "FIELD";
                } else {
                    RecordSum++;
                    return DownloadPlug(file, plugUrl);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("tag", "下载出现异常，下载失败");
            return "FIELD";
        }
    }

    /**
     * Called by PluginManager after doInstall registered the service while the framework was not
     * connected. It then retries a first install for each listed plugin whose file is already on
     * disk, each on its own thread.
     */
    public void onServiceConnected(ComponentName name, IBinder service) {
       Log.e("tag", "go on _ onServiceConnected");
        if (plugBeans.size() > 0 && plugBeans != null) {
            for (PlugBean.PluginInof plug : plugBeans) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String path = plug.getDownloadPath();
                        String plugName = null;
                        if (path != null) {
                            int lastIndexOf = path.lastIndexOf("/");
                            plugName = path.substring(lastIndexOf + 1, path.length());
                        }
                        // A null download path leaves plugName null, so the file is named "null"
                        // and that plugin is skipped unless such a file exists.
                        File file = new File(Environment.getExternalStorageDirectory() + "/lenovoPlug/" + plugName);
                        if (file.exists()) {
                            doInstall(file, 0);
                        } else {
                            Log.e("tag", "文件不存在呢");
                        }
                    }
                }).start();
            }
        }
    }
    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, not bound, so no binder is offered.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("tag", "+++---onCreate");
        // The queue and the monitor must exist before getVersionNumber runs, because postData adds
        // to mQueue and the handler and downloads use mPluginMonitor.
        mQueue = NetRequestUtil.getInstance(PlugServes.this).getRequestQueue();
        mPluginMonitor = pluginMonitor.getInstance(this);
        NetworkHandler.getInstance().addNetObserver(this);
        getVersionNumber();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("tag", "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("tag", "servers is Destroy");
    }

    @Override
    public void updateNetState(boolean connected) {
        Log.e("tag", "updateNetState");
        // A disconnect clears netWork and the first-start flag. A connect refetches the list with
        // a fresh retry count only while MainApplication.FISTCOMINAPPLICATION is false; if the
        // flag is true, that report just clears it, so the next connect refetches.
        if (!connected) {
            Log.e("tag", "updateNetState_0");
            MainApplication.FISTCOMINAPPLICATION = false;
            netWork = false;
        }
        if(connected && !MainApplication.FISTCOMINAPPLICATION){
            Log.e("tag", "updateNetState######1");
            VersionRetrySum = 0;
            getVersionNumber();
            netWork = true;
        } else {
            Log.e("tag", "updateNetState_2");
            MainApplication.FISTCOMINAPPLICATION = false;
        }
    }

    /**
     * Needs a connected PluginManager; otherwise it registers this service and returns, and
     * onServiceConnected retries later. recordInstallMesg writes the preferences before
     * installPackage so a later version check sees the plugin. On the failure codes
     * delectInstallMesg clears them, so the next check downloads the plugin afresh.
     */
    private synchronized void doInstall(File loclplug, int isUpDate) {
        int re = -1;
        PackageInfo info = null;
        try {
            if (PluginManager.getInstance().isConnected()) {
                MainApplication.isInstalling = true;
                if (loclplug.exists()) {
                    PackageManager pm = getPackageManager();
                    info = pm.getPackageArchiveInfo(loclplug.toString(), 0);
                    // An archive the package manager cannot parse is left untouched.
                    if (info == null) {
                        MainApplication.isInstalling = false;
                        return;
                    }
                    mPluginMonitor.setInstallStartTime();
                    mPluginMonitor.setPackageInfo(info.packageName, info.versionName, info.versionCode, getPluginNameForInstallation(loclplug.toString()));
                    // The first-install path runs only when no update is asked for and
                    // PluginManager has no package of that name; otherwise the existing install is
                    // just recorded.
                    if (isUpDate == 0 && PluginManager.getInstance().getPackageInfo(info.packageName, 0) == null) {
                        MainApplication.isInstalling = true;
                        recordInstallMesg(info);
                        re = PluginManager.getInstance().installPackage(loclplug.toString(), 0);
                        // Each listed result stops the service. -100001 and -3 also clear the
                        // saved records and set the statuses REQ and ABI, while 1 records the end
                        // time and success.
                        switch (re) {
                            case -100001:
                                Log.e("tag", "failed to install，creust power too much by file");
                                MainApplication.isInstalling = false;
                                mPluginMonitor.setInstallStatus("REQ");
                                delectInstallMesg(info);
                                stopSelf();
                                break;
                            case 1:
                                mPluginMonitor.setInstallEndTime();
                                mPluginMonitor.setInstallStatus("SUCCESS");
                                MainApplication.isInstalling = false;
                                Log.e("tag", "fist install finish");
                                stopSelf();
                                break;
                            case -3:
                                MainApplication.isInstalling = false;
                                mPluginMonitor.setInstallStatus("ABI");
                                Log.e("tag", "host donot support abi environment to insatll plug,maybe run host is 64，but plug is support 32 byte");
                                delectInstallMesg(info);
                                stopSelf();
                                break;
                        }
                    } else {
                        Log.e("tag", "plug already insatll");
                        recordInstallMesg(info);
                        stopSelf();
                    }
                    // The update install uses installPackage flag 2 instead of 0. It runs after
                    // the branch above, which for an update has already recorded the info and
                    // called stopSelf.
                    if (isUpDate == 1) {
                        Log.e("tag", "doing update");
                        MainApplication.isInstalling = true;
                        recordInstallMesg(info);
                        re = PluginManager.getInstance().installPackage(loclplug.toString(), 2);
                        switch (re) {
                            case -100001:
                                Log.e("tag", "failed to install，creust power too much by file");
                                MainApplication.isInstalling = false;
                                mPluginMonitor.setInstallStatus("REQ");
                                delectInstallMesg(info);
                                stopSelf();
                                break;
                            case 1:
                                mPluginMonitor.setInstallStatus("SUCCESS");
                                Log.e("tag", "plug is update finish");
                                MainApplication.isInstalling = false;
                                stopSelf();
                                break;
                            case -3:
                                MainApplication.isInstalling = false;
                                mPluginMonitor.setInstallStatus("ABI");
                                Log.e("tag", "host donot support abi environment to insatll plug,maybe run host is 64，but plug is support 32 byte");
                                delectInstallMesg(info);
                                stopSelf();
                                break;
                        }
                    }
                }
            } else {
                Log.e("tag", "plug doing init please wait for a moment");
                PluginManager.getInstance().addServiceConnection(this);
            }
        } catch (RemoteException e) {
            mPluginMonitor.setInstallStatus("FAIL");
            e.printStackTrace();
        }
    }

    /**
     * Stores two entries in the "plug" preferences for the matching listed plugin: appPackage →
     * installed package name, read by rmoveInstall, and appPackage + "verb" → the APK's
     * versionName, read by postData. Needs plugBeans to be set.
     */
    public void recordInstallMesg(PackageInfo info) {
        for (PlugBean.PluginInof plug : plugBeans) {
            if (plug.getAppPackage().equals(info.packageName)) {
                savePlugPackName(plug.getAppPackage(), info.packageName);
                String installVersion = info.versionName;
                String key = plug.getAppPackage() + "verb";
                savePlugPackName(key, installVersion);
                mPluginMonitor.setPackageInfo(info.packageName, info.versionName, info.versionCode, plug.getPlugInName());
            }
        }
    }

    /**
     * Writing null through putString removes the key, so the next version check treats the plugin
     * as never installed.
     */
    public void delectInstallMesg(PackageInfo info) {
        for (PlugBean.PluginInof plug : plugBeans) {
            if (plug.getAppPackage().equals(info.packageName)) {
                savePlugPackName(plug.getAppPackage(), null);
                String key = plug.getAppPackage() + "verb";
                savePlugPackName(key, null);
            }
        }
    }

    /**
     * Keyed by file name, not by package; commit writes synchronously, so the value is saved
     * before the body download begins.
     */
    public void recordFileLenth(String key, long lenth) {
        SharedPreferences preferences = getSharedPreferences("lenth", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, lenth);
        editor.commit();
    }

    /**
     * Returns 0 when the name was never recorded.
     */
    public long tackFileLenth(String key) {
        SharedPreferences preferences = getSharedPreferences("lenth", Context.MODE_PRIVATE);
        long lenth = preferences.getLong(key, 0);
        return lenth;
    }

    public void savePlugPackName(String key, String packName) {
        SharedPreferences preferences = getSharedPreferences("plug", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, packName);
        editor.commit();
    }

    /**
     * Looks up the package name stored under key, normally an appPackage, and removes that package
     * from PluginManager.
     */
    public void rmoveInstall(String key) {
        try {
            SharedPreferences preferences = getSharedPreferences("plug", Context.MODE_PRIVATE);
            String packName = preferences.getString(key, null);
            PluginManager.getInstance().deletePackage(packName, 0);
            Log.e("tag", "uninstall and delet finish");
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    //asynctask

    class PlugAsynctask extends AsyncTask<String, String, String> {
        /**
         * The target file and the isUpDate value passed to doInstall after a successful download.
         */
        public File file;
        public int update;

        public PlugAsynctask(File file, int update) {
            this.file = file;
            this.update = update;
        }

        @Override
        protected String doInBackground(String... params) {
            //开始下载
            String tag = DownloadPlug(file, params[0]);
            // DownloadPlug returns the literal itself, and equal string literals share one
            // interned instance, so this reference test matches a success.
            if (tag == "SUCCEED") {
                // The install runs inside the background step, so it finishes before onPostExecute
                // sends the monitor report.
                doInstall(file, update);
            }
            return tag;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Clears the shared retry counter once the task ends and sends the collected timing
            // and status data.
            RecordSum = 0;
            mPluginMonitor.sendMonitorInfo();
        }
    }


    /**
     * Maps an APK file to the plugin name from the current list by package name, returning null
     * when plugBeans is null or nothing matches. doInstall calls it only after its own parse of
     * the same path has succeeded.
     */
    public String getPluginNameForInstallation(String path) {

        String pluginNameForInstallation = null;

        PackageManager packageManager = getPackageManager();
        PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(path, 0);
        if (plugBeans != null && path != null) {
            for (PlugBean.PluginInof plugBean : plugBeans) {
                if (plugBean.getAppPackage().equals(packageArchiveInfo.packageName)) {
                    pluginNameForInstallation = plugBean.getPlugInName();
                    break;
                }
            }
        }
        return pluginNameForInstallation;
    }
}
