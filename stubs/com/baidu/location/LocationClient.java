// Stand-in for the Baidu location SDK (com.baidu.location.LocationClient), which Maven Central does not
// serve. There is no GPS or network location here: the device stands at one fixed place taken from Java
// system properties, "location" = "lat,lng" (default "39.915,116.404"), "location.city" (default "北京市"),
// "location.province" (default: the city) and "location.district" (default "东城区"). Each start() of a
// stopped client reports that place to the registered listeners, on the main looper, and again every scan
// span (when the option sets one of 1000 ms or more) while the client runs.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean started;
    private int scanSpan;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (started) {
                BDLocation location = currentLocation();
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
                if (scanSpan >= 1000) {
                    mainHandler.postDelayed(this, scanSpan);
                }
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        scanSpan = option.scanSpan;
    }

    public void start() {
        if (!started) {
            started = true;
            mainHandler.post(report);
        }
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    private static BDLocation currentLocation() {
        String[] latLng = System.getProperty("location", "39.915,116.404").split(",");
        String city = System.getProperty("location.city", "北京市");
        return new BDLocation(Double.parseDouble(latLng[0].trim()), Double.parseDouble(latLng[1].trim()),
                System.getProperty("location.province", city), city,
                System.getProperty("location.district", "东城区"));
    }
}
