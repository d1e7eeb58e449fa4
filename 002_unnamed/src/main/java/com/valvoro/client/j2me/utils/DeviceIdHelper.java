/*
 * Supplies a device id through DeviceIdBridge, computed once and cached in a static field under
 * the class lock. It prefers the Google Play advertising id, and on the main thread that lookup
 * runs on a worker thread while the caller waits up to 2 seconds. If no id results, it falls back
 * to a UUID stored in the default shared preferences under "deviceId", generating and saving one
 * the first time. The default activity is used as the context for both lookups.
 */
package com.valvoro.client.j2me.utils;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.valvoro.client.android.app.J2ABMIDletActivity;
import com.sixthsensegames.client.android2me.bridge.utils.DeviceIdBridge;

import java.util.UUID;

public class DeviceIdHelper implements DeviceIdBridge {

    private final static String tag = "DeviceIdHelper";
    private static String mDeviceId = null;

    // Retrieving the advertising id is synchronous and may take some time;
    // if it is not available, a saved or newly generated UUID is used instead
    @Override
    public String getDeviceId() {
        J2ABMIDletActivity activity = J2ABMIDletActivity.DEFAULT_ACTIVITY;
        // The class lock makes concurrent first calls compute the id only once; later calls just
        // return the cached value.
        synchronized (DeviceIdHelper.class) {
            if (mDeviceId == null) {
                // Trying to get advertising id
                // On the main thread the lookup runs on a separate thread with a 2 second timeout
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    Log.w(tag, "Trying to get deviceId from Main thread, using separate thread for this.");
                    // The one-element array serves as both monitor and result slot, and the worker
                    // writes it under the same monitor.
                    final String[] lock = new String[1];
                    // Because the caller holds the lock before starting the worker, the worker's
                    // notify cannot come before wait begins. The worker blocks until wait releases
                    // the lock.
                    synchronized (lock) {
                        Thread thread = new Thread() {
                            @Override
                            public void run() {
                                String id = getAdvertisingId(activity);
                                synchronized (lock) {
                                    lock[0] = id;
                                    lock.notifyAll();
                                }
                            }
                        };
                        thread.start();
                        try {
                            // wait ends on notify or after 2000 ms. On a timeout or an interrupt
                            // lock[0] is still null, so the fallback below applies and a late
                            // result is not stored in mDeviceId.
                            lock.wait(2000);
                        } catch (InterruptedException e) {
                        }
                        mDeviceId = lock[0];
                    }
                } else {
                    mDeviceId = getAdvertisingId(activity);
                }

                // An empty id is treated the same as a missing one.
                if (mDeviceId == null || mDeviceId.isEmpty()) {
                    // trying to retrieve saved UUID
                    mDeviceId = PreferenceManager.getDefaultSharedPreferences(activity).getString("deviceId", null);
                    if (mDeviceId == null || mDeviceId.isEmpty()) {
                        // nothing found generation new one
                        mDeviceId = UUID.randomUUID().toString();
                        // commit writes synchronously, so later runs read back the same UUID.
                        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("deviceId", mDeviceId).commit();
                        Log.w(tag, "AdvertisingId not available, generating UUID for this device");
                    }
                }
            }
            return mDeviceId;
        }
    }

    static String getAdvertisingId(Context ctx) {
        AdvertisingIdClient.Info adInfo = null;
        try {
            // Any exception from the lookup is logged and results in null.
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(ctx);
        } catch (Exception e) {
            Log.w(tag, "Can't get AdvertisingId", e);
        }
        return adInfo != null ? adInfo.getId() : null;
    }
}
