// Stand-in for the Baidu location SDK's LocationClient (the device's positioning). The position
// comes from system properties: kitchen.latitude and kitchen.longitude (default 39.9, 116.4),
// kitchen.province, kitchen.city and kitchen.citycode (default 北京市, 北京市, 110100). start()
// reports it to the registered listeners on the main thread, once, or every scan span (>= 1000 ms)
// until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            BDLocation location = new BDLocation(
                    option.openGps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation,
                    Double.parseDouble(System.getProperty("kitchen.latitude", "39.9")),
                    Double.parseDouble(System.getProperty("kitchen.longitude", "116.4")),
                    30f,
                    option.needAddress ? System.getProperty("kitchen.province", "北京市") : null,
                    option.needAddress ? System.getProperty("kitchen.city", "北京市") : null,
                    option.needAddress ? System.getProperty("kitchen.citycode", "110100") : null);
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            } else {
                started = false;
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(report);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }
}
