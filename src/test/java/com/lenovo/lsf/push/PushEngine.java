package com.lenovo.lsf.push;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lenovo.lsf.push.dao.PushDAOImpl;
import com.lenovo.lsf.push.service.PushDAONetAware;
import com.lenovo.lsf.push.service.PushIntentAware;
import com.lenovo.lsf.push.service.TicketIntentService;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * What the push-engine tests share. The engine keeps its registry at the absolute path
 * /data/data/<package>/pushsdk.db (PushDAOImpl), which under Robolectric is on the host: each test
 * starts with it empty, and the folders made for it (as root, e.g. on CI) go when the JVM ends.
 */
public class PushEngine extends ExternalResource {

    static final String SID = "10101";
    static final String RECEIVER = "com.lenovo.lenovomall.PushDemoReceiver";

    private static File made;

    @Override
    protected void before() {
        if (PushDAOImpl.db != null) {
            PushDAOImpl.db.delete(PushDAOImpl.REGISTRY_TABLE, null, null);
            return;
        }
        File dir = new File("/data/data/" + RuntimeEnvironment.getApplication().getPackageName());
        synchronized (PushEngine.class) {
            if (made == null && !dir.exists()) {
                made = dir;
                while (!made.getParentFile().exists()) {
                    made = made.getParentFile();
                }
                final File top = made;
                Runtime.getRuntime().addShutdownHook(new Thread() {
                    @Override
                    public void run() {
                        delete(top);
                    }
                });
            }
        }
        if (!dir.mkdirs() && !dir.isDirectory()) {
            throw new IllegalStateException("cannot make " + dir + " for the engine's registry (run as root)");
        }
        new File(dir, "pushsdk.db").delete();
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }

    /** The engine's cached address of the push server and its service ticket, as earlier answers leave them. */
    static void cachePushServerAndTicket(Application app) {
        long now = System.currentTimeMillis();
        app.getSharedPreferences("psb-address.cache", Context.MODE_PRIVATE).edit()
                .putString("Address", "http://psb.service.example/%%").putString("SID", "rpsb001")
                .putInt("TimeToLive.TTL", 86400).putLong("TimeToLive.EffectiveTime", now).commit();
        app.getSharedPreferences("ticketst." + PushDAONetAware.REALM, Context.MODE_PRIVATE).edit()
                .putString("Name", "st").putString("Value", "ST-9").putString("Realm", PushDAONetAware.REALM)
                .putInt("TimeToLive.TTL", 3600).putLong("TimeToLive.EffectiveTime", now).commit();
    }

    /** The intents the engine sends to the app with action (its category the app's package). */
    static List<Intent> received(Application app, String action) {
        final List<Intent> intents = new ArrayList<Intent>();
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(app.getPackageName());
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                intents.add(intent);
            }
        }, filter);
        return intents;
    }

    /** The app registers SID with its receiver: REGISTER_SERVICE to TicketIntentService, which the system runs. Returns its intent. */
    static Intent register(Application app) {
        Intent register = PushIntentAware.awareIntent(app,
                TicketIntentService.newIntent(app, TicketIntentService.ACTION_REGISTER).putExtra("sid", SID)
                        .putExtra("pkg", app.getPackageName()).putExtra("receiver", RECEIVER));
        Robolectric.buildService(TicketIntentService.class, register).create().startCommand(0, 1);
        return register;
    }
}
