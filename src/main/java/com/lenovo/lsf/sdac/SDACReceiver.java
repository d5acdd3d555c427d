/*
 * Receives connectivity, boot, alarm and date-change broadcasts, and handles each one off the main
 * thread by posting it to a shared WorkerThread started when the class loads. A regained
 * connection checks for an upgrade and tries to start registration. It also re-runs the register
 * handler when the device is still unregistered and the chain last reached the network stage. Boot
 * saves the call log baseline and starts registration. The alarm builds a call-log check chained
 * to the register handler.
 */
package com.lenovo.lsf.sdac;

import static com.lenovo.lsf.push.log.PushLog.LEVEL.INFO;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Process;

import com.lenovo.lsf.push.log.PushLog;
import com.lenovo.lsf.upgrade.UpgradeAPKManager;

public class SDACReceiver extends BroadcastReceiver {

    /**
     * One worker per process, shared by every receiver instance and started in the static block
     * below.
     */
    static WorkerThread worker = new WorkerThread();

    static {
        worker.start();
    }

    void onCommand(final String action, final Context context, final Intent inte) {
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // A missing extra defaults to false, so the broadcast is treated as connected.
            boolean isNoConnectivity = inte.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);// 如果值为true，表示网络不连通

            if (!isNoConnectivity) {
                UpgradeAPKManager.checkUpgrade(context);

                SDACManager.startRegister(context);
                // Retries only once the chain has reached SDACRegisterHandler; that handler's own
                // limits decide whether a new attempt starts.
                if (SDACManager.getRegistered(context) == 0
                        && SDACManager.getSdacRegisterState() == SDACManager.Constant.SDAC_NETWORK) {
                    SDACRegisterHandler.getInstance(context).handleRequest();
                }
            }
        } else if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            // The baseline is saved before registration starts, so the call check counts only
            // later calls.
            SDACManager.initOnBootcomplete(context);
            SDACManager.startRegister(context);
            UpgradeAPKManager.initOnBootcomplete();

            PushLog.log(context, INFO, "SDACReceiver ACTION_BOOT_COMPLETED",
                    "execuse finished!!!");
        } else if (action.equals("com.lenovo.lsf.sdac.ALARM")) {
            SDACPhoneCheckHandler sdacPhoneCheckHandler = new SDACPhoneCheckHandler(context);

            sdacPhoneCheckHandler.setSuccessor(SDACRegisterHandler.getInstance(context));
            sdacPhoneCheckHandler.handleRequest();
        } else if (action.equals("android.intent.action.DATE_CHANGED")) {
            UpgradeAPKManager.resetCurrentDate(context);
        }
    }

	@Override
    public void onReceive(final Context context, final Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            PushLog.log(context, INFO, "SDACReceiver.onReceive()", "received:" + action
                    + ",ProcessID:" + Process.myPid() + ",ThreadID:" + Process.myTid());
            // If the worker has no handler yet, nothing is posted and the broadcast is dropped.
            final android.os.Handler handler = worker.getHandler();
            if (action != null && handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onCommand(action, context, intent);
                    }
                });
            }
        }
    }
}
