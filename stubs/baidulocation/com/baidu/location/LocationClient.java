// Stand-in for the location SDK's client, which no registry serves: reads Android's LocationManager
// (last known fix, then updates at the scan span) and reports BDLocation on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * Reports the newest last-known fix of the enabled providers at once (posted), then asks each
     * enabled provider but the passive one for updates every scanSpan ms. Without location permission it does nothing.
     */
    public void start() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            List<String> providers = lm.getProviders(true);
            Location last = null;
            for (String p : providers) {
                Location l = lm.getLastKnownLocation(p);
                if (l != null && (last == null || l.getTime() > last.getTime())) {
                    last = l;
                }
            }
            if (last != null) {
                final Location first = last;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        report(first);
                    }
                });
            }
            for (String p : providers) {
                // the passive provider only relays the other providers' fixes: one report a fix
                if (LocationManager.PASSIVE_PROVIDER.equals(p)) continue;
                // Any scanSpan, even 0, is used as the update interval here, unlike the Baidu SDK,
                // which locates only once when the span is below 1000 ms.
                lm.requestLocationUpdates(p, option.scanSpan, 0, updates,
                        Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // no location permission: no fixes
        }
    }

    /** Stops the updates. */
    public void stop() {
        main.removeCallbacksAndMessages(null);
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(updates);
    }

    private void report(Location location) {
        BDLocation bd = new BDLocation(location.getLatitude(), location.getLongitude(),
                location.getAccuracy());
        for (BDAbstractLocationListener l : listeners) {
            l.onReceiveLocation(bd);
        }
    }
}
