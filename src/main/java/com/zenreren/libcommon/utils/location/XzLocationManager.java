/*
 * Gets one location fix and turns it into a JkAddress. startLocation picks an enabled provider and
 * uses its last known location if there is one, otherwise waits for the first update. geocode
 * resolves the place names on a worker thread and posts the result to the main thread. A single
 * static listener is shared, so one request is active at a time and starting a new one drops the
 * old.
 */
package com.zenreren.libcommon.utils.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.zenreren.libcommon.model.JkAddress;

import java.util.List;
import java.util.Locale;

/**
 * One location fix through Android's LocationManager, turned into an address by the Geocoder. The
 * result reaches the callback on the main thread.
 */
public class XzLocationManager {

    public interface IXzLocationCallback {
        void locationResult(boolean success, String msg, JkAddress address);
    }

    /**
     * The only pending listener. stopLocation unregisters it and sets it to null.
     */
    private static LocationListener listener;

    public static void startLocation(Context context, IXzLocationCallback callback) {
        final Context app = context.getApplicationContext();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        String provider = null;
        // The network provider is tried before GPS. A null manager ends up in the same "services
        // off" answer as two disabled providers.
        for (String p : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            if (manager != null && manager.isProviderEnabled(p)) {
                provider = p;
                break;
            }
        }
        if (provider == null) {
            callback.locationResult(false, "定位服务未开启", null);
            return;
        }
        // Drops any earlier request's listener, so its callback is never called.
        stopLocation(app);
        try {
            // A cached fix is used as it is, however old, and no new fix is requested.
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                geocode(app, last, callback);
                return;
            }
            listener = new LocationListener() {
                @Override
                public void onLocationChanged(@NonNull Location location) {
                    // Unregisters after the first fix, so later updates do not call the callback
                    // again.
                    stopLocation(app);
                    geocode(app, location, callback);
                }
            };
            // Time 0 and distance 0 ask for the first update as soon as possible. It is delivered
            // on the main looper.
            manager.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper());
        } catch (SecurityException e) {
            callback.locationResult(false, "没有定位权限", null);
        }
    }

    public static void stopLocation(Context context) {
        LocationManager manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (listener != null && manager != null) {
            manager.removeUpdates(listener);
        }
        listener = null;
    }

    /** The geocoder may reach the network, so it runs off the main thread. */
    private static void geocode(Context context, Location location, IXzLocationCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            JkAddress result = null;
            try {
                List<Address> list = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (list != null && !list.isEmpty()) {
                    Address a = list.get(0);
                    result = new JkAddress();
                    result.latitude = location.getLatitude();
                    result.longitude = location.getLongitude();
                    result.country = a.getCountryName();
                    result.province = a.getAdminArea();
                    result.city = a.getLocality();
                    result.district = a.getSubLocality();
                    result.street = a.getThoroughfare();
                    // Uses the first address line only when the address has one, since the index
                    // is -1 when it has none.
                    result.address = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
                }
            } catch (Exception ignored) {
            }
            final JkAddress address = result;
            // A null address means failure; either way the callback runs on the main thread.
            main.post(() -> callback.locationResult(address != null, address != null ? "定位成功" : "获取地址失败", address));
        }).start();
    }
}
