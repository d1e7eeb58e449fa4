package com.valvoro.client.j2me.services.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.valvoro.client.android.app.J2ABMIDletActivity;
import com.sixthsensegames.client.android2me.bridge.google.cloud.messaging.GcmBridge;
import com.sixthsensegames.client.android2me.bridge.google.cloud.messaging.RegistrationIdListener;

import unnamed.CloudMessagingClient;

/**
 * Reuses a stored registration ID while the app version is unchanged. Otherwise it requests a new
 * ID in the background and hands it to the static listener.
 */
public class GcmManager implements GcmBridge {

    static final String TAG = "GcmManager";

    /**
     * Sender ID passed to {@link #registerService}.
     */
    static String senderId;

    /**
     * Static and read from the background thread in registerInBackground. Each registerService
     * call replaces it.
     */
    public static RegistrationIdListener registrationIdListener = null;

    CloudMessagingClient gcm;
    String regid;

    /**
     * Checks whether the Google Play Services APK is available on the device.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(J2ABMIDletActivity.DEFAULT_ACTIVITY);
        return resultCode == ConnectionResult.SUCCESS;
    }

    Context context;
    public static final String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_APP_VERSION = "appVersion";
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * Registers the application with GCM servers in the background if no
     * valid registration ID is stored.
     */
    @Override
    public void registerService(RegistrationIdListener _registrationIdListener, String _senderId) {
        // Any failure is logged here, including the RuntimeException from getAppVersion. This
        // keeps registerService from throwing to its caller.
        try {
            registrationIdListener = _registrationIdListener;
            senderId = _senderId;

            context = J2ABMIDletActivity.DEFAULT_ACTIVITY
                    .getApplicationContext();
            // Check device for Play Services APK.
            if (checkPlayServices()) {
                gcm = CloudMessagingClient.getInstance(J2ABMIDletActivity.DEFAULT_ACTIVITY);
                regid = getRegistrationId(context);
                // An empty ID means none is stored or it was stored under another app version. A
                // new one is requested only in that case.
                if (regid.isEmpty()) {
                    registerInBackground();
                }
            } else {
                Log.w(TAG, "No valid Google Play Services APK found.");
            }
        } catch (Throwable t) {
            Log.e(TAG, "Error register google cloud messaging service: ", t);
            t.printStackTrace();
        }

    }

    /**
     * @return Application's version code from the {@code PackageManager}.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Rethrown unchecked. Inside registerService the Throwable handler catches it.
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    private SharedPreferences getGCMPreferences(Context context) {
        // The registration ID is kept in the activity's shared preferences.
        return J2ABMIDletActivity.DEFAULT_ACTIVITY.getSharedPreferences(
                J2ABMIDletActivity.DEFAULT_ACTIVITY.getClass()
                        .getSimpleName(), Context.MODE_PRIVATE);
    }

    /**
     * @return Registration ID, if exists, or an empty string if there is no
     *         existing registration ID.
     */
    private String getRegistrationId(Context context) {
        final SharedPreferences prefs = getGCMPreferences(context);
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId.isEmpty()) {
            Log.i(TAG, "Registration not found.");
            return "";
        }
        // A registration ID stored by another app version is not used.
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION,
                Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            Log.i(TAG, "App version changed.");
            return "";
        }
        return registrationId;
    }

    /**
     * Requests a registration ID from GCM servers on a background thread and
     * passes it to the registration ID listener.
     */
    private void registerInBackground() {
        new Thread() {
            @Override
            public void run() {
                String msg = "";
                try {
                    Log.d(TAG, "starting to register...");
                    // Only taken when gcm was not set in registerService. In that case the client
                    // is created from the application context.
                    if (gcm == null) {
                        gcm = CloudMessagingClient.getInstance(context);
                    }
                    regid = gcm.register(senderId);

                    Log.d(TAG, "got reg id " + regid);
                    getGCMPreferences(context).edit().putString(PROPERTY_REG_ID, regid)
                            .putInt(PROPERTY_APP_VERSION, getAppVersion(context)).commit();

                    msg = "Device registered, registration ID=" + regid;

                    // The callback runs on this background thread, not the UI thread.
                    if (registrationIdListener != null) {
                        registrationIdListener
                                .onRegistrationIdReceived(regid);
                    }
                } catch (Throwable t) {
                    // On failure the error is only logged. The listener is not called at all.
                    msg = "Error :" + t.getMessage();
                    t.printStackTrace();
                }
                Log.i(TAG, msg);
            }
        }.start();
    }

}
