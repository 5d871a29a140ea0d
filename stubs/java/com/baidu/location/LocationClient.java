// Stand-in for the Baidu location SDK's LocationClient: the device's position comes from the JVM system property
// "xt.location" = "lat,lng,city,district,address" (read at each start(); a test may set it); without it the fix fails.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    public static final String LOCATION_PROPERTY = "xt.location";

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** Returns at once; the fix reaches the listeners later on the main thread, while the client is still started. */
    public void start() {
        started = true;
        final BDLocation fix = locate(System.getProperty(LOCATION_PROPERTY), option.needAddress);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    if (started) {
                        listener.onReceiveLocation(fix);
                    }
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private static BDLocation locate(String device, boolean needAddress) {
        if (device != null) {
            String[] parts = device.split(",", 5);
            try {
                double lat = Double.parseDouble(parts[0].trim());
                double lng = Double.parseDouble(parts[1].trim());
                Address address = needAddress
                        ? new Address(part(parts, 2), part(parts, 3), part(parts, 4)) : null;
                return new BDLocation(lat, lng, address);
            } catch (RuntimeException notAPosition) {
                // falls through to a failed fix
            }
        }
        return new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE, null);
    }

    private static String part(String[] parts, int i) {
        return parts.length > i ? parts[i].trim() : null;
    }
}
