package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu's location SDK (com.baidu.location), which no registry serves: the device's
 * location service. Written from its callers (fragment/SearchFragment, ServeActivityBak):
 * new LocationClient(ctx), registerLocationListener, setLocOption, start, stop.
 * start() asks Android's LocationManager for the last known fix (GPS, then network) and hands it to
 * the listeners once, on the main thread, as a BDLocation (coordinates as Android gives them, no
 * conversion to gcj02/bd09ll, no street address); with no fix, Double.MIN_VALUE for both.
 */
public class LocationClient {

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    /** The options change nothing in the stand-in (see LocationClientOption). */
    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
        final BDLocation location = lastKnown();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                    l.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private BDLocation lastKnown() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        for (int i = 0; lm != null && i < providers.length; i++) {
            try {
                Location fix = lm.getLastKnownLocation(providers[i]);
                if (fix != null) {
                    return new BDLocation(fix.getLatitude(), fix.getLongitude());
                }
            } catch (SecurityException e) {
                // no location permission: no fix
            } catch (IllegalArgumentException e) {
                // provider not present
            }
        }
        return new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE);
    }
}
