/*
 * Final step of the registration chain: a lazily created singleton that starts an
 * SDACRegisterThread in the background. execRegister allows at most six launches per process, and
 * none while registering is set; only resetRegistering clears that flag. The handler has no
 * successor, and setSuccessor ignores its argument.
 */
package com.lenovo.lsf.sdac;

import static com.lenovo.lsf.push.log.PushLog.LEVEL.INFO;

import android.content.Context;

import com.lenovo.lsf.push.log.PushLog;

/**
 * 设备注册
 */
public class SDACRegisterHandler implements Handler {
    /**
     * Counts thread launches for the whole process; it is only ever incremented, never reset.
     */
    private static int times = 0;
    private static SDACRegisterHandler instance = null;
    private Context context;
    private boolean registering = false;

    private SDACRegisterHandler(Context context) {
        this.context = context;
    }

    public static synchronized SDACRegisterHandler getInstance(Context context) {
        if (instance == null) {
            // Keeps the first caller's Context, while the thread gets that context's application
            // context.
            instance = new SDACRegisterHandler(context);
        }
        return instance;
    }

	public synchronized void execRegister(){
        // After six launches times is 6, and every later call does nothing.
        if(!registering && times < 6){
        	registering = true;
            new Thread(new SDACRegisterThread(context.getApplicationContext())).start();
            times++;
        }
	}

    @Override
    public Handler getSuccessor() {
        return null;
    }

    @Override
    public void handleRequest() {
        PushLog.log(context, INFO, "SDACRegisterHandler", "handleRequest!");
        SDACManager.setSdacRegisterState(SDACManager.Constant.SDAC_NETWORK);
        execRegister();
    }

    public synchronized void onSuccessed(){
    }

    public synchronized void resetRegistering(){
    	registering = false;
    }

    @Override
    public void setSuccessor(Handler successor) {
    }
}
