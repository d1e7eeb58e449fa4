/*
 * Gathers facts about the device and app as static helpers that each take a Context: an
 * identifier, permission and component checks, network type, screen size and orientation, carrier
 * codes and a last known location. getDeviceId tries the advertising id from GooglePlayUtils
 * first, then the platform ANDROID_ID, and then a generated id kept in default shared preferences.
 * The only shared state is the cached user agent string, filled on the first call. The network and
 * location lookups check permissions first, and return Unknown or null instead of throwing when a
 * permission is missing.
 */
package com.evvavo.sdk.android.utils;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.WindowManager;
import android.webkit.WebView;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.UUID;

public class DeviceUtils {
    /**
     * Returned by getNetworkType: Wifi, a generation bucket for mobile radios, Iden, Mobile when
     * the radio type has no mapping, or Unknown when the permission or an active network is
     * missing.
     */
    public enum InternetAccessType {
        Wifi,
        Mobile,
        G2,
        G2_5,
        G3,
        G3_5,
        G4,
        Iden,
        Unknown,
    }

    public enum ScreenOrientation {
        Landscape,
        Portrait
    }

    /**
     * Set on the first getUserAgent call and reused for the rest of the process.
     */
    private static String useragent;

    /**
     * Returns the first usable value of: advertising id, ANDROID_ID, a previously stored id, or a
     * newly generated 16-character hex id.
     */
    public static String getDeviceId(Context context) {
        String id = GooglePlayUtils.getAdvertisingId(context);

        if (id == null) {
            id = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        // A null id, or one equal to either of these two fixed values, is not used directly and is
        // replaced by the stored or generated id.
        if (id == null || "9774d56d682e549c".equals(id) || "0000000000000000".equals(id)) {
            SharedPreferences shPref = PreferenceManager.getDefaultSharedPreferences(context);
            // Once stored, this value is returned on every later call that reaches this branch, so
            // the id stays stable across launches.
            String savedId = shPref.getString("com.evvavo.sdk.android", null);
            if (savedId != null) {
                id = savedId;
            } else {
                try {
                    String uuid = UUID.randomUUID().toString();
                    MessageDigest md = MessageDigest.getInstance("MD5");
                    md.update(uuid.getBytes(), 0, uuid.length());
                    // The MD5 digest is 16 bytes, and BigInteger(1, ...) keeps it positive. %032X
                    // zero-pads it to 32 uppercase hex digits, and the first 16 are kept, for
                    // example 3F09A1C2B4D5E6F7. The UUID string is 36 ASCII characters, so its
                    // byte count equals its length.
                    id = String.format("%032X", new BigInteger(1, md.digest())).substring(0, 16);
                } catch (Exception e) {
                    Log.d("Ads", "Could not generate pseudo unique id", e);
                    // The fallback is the first listed fixed value, and it is still saved below,
                    // so later calls return it from preferences.
                    id = "9774d56d682e549c";
                }
                // apply() writes asynchronously, but the in-memory preferences already hold the
                // new value for later reads.
                shPref.edit().putString("com.evvavo.sdk.android", id).apply();
            }
            if (Log.isLoggable("Ads", Log.DEBUG)) {
                Log.d("Ads", "Unknown Android ID using pseudo unique id:" + id);
            }
        }
        return id;
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasService(Context context, ComponentName component) {
        try {
            ServiceInfo info = context.getPackageManager().getServiceInfo(component, 0);
            return info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True only if the component is registered and enabled and also resolves as a receiver for the
     * given action within this app's own package.
     */
    public static boolean hasReceiver(Context context, ComponentName component, String action) {
        ActivityInfo receiverInfo;
        try {
            receiverInfo = context.getPackageManager().getReceiverInfo(component, 0);
            if (receiverInfo == null || !receiverInfo.enabled)
                return false;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        // Matches by class name only. Package matching comes from setPackage above, so a receiver
        // declared without this action's filter yields false.
        for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(intent, PackageManager.GET_INTENT_FILTERS)) {
            if (info.activityInfo.name.equals(receiverInfo.name)) {
                return true;
            }
        }

        return false;
    }

    public static boolean hasReceiver(Context context, Class<? extends BroadcastReceiver> clazz, String action) {
        return hasReceiver(context, new ComponentName(context, clazz), action);
    }

    public static int getDrawableResourceId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static boolean hasDrawableResource(Context context, String name) {
        return getDrawableResourceId(context, name) != 0;
    }

    /**
     * When exported is true, the activity must also be exported. In every case it must be enabled,
     * and a missing component yields false.
     */
    public static boolean hasActivity(Context context, ComponentName component, boolean exported) {
        try {
            ActivityInfo info = context.getPackageManager().getActivityInfo(component, 0);
            return (!exported || info.exported) && info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean hasActivity(Context context, Class<? extends Activity> clazz, boolean exported) {
        return hasActivity(context, new ComponentName(context, clazz), exported);
    }

    /**
     * Builds a WebView only on the first call to read the default user agent. Later calls return
     * the cached string, even for a different Context.
     */
    public static String getUserAgent(Context context) {
        if (useragent == null) {
            WebView webView = new WebView(context);
            useragent = webView.getSettings().getUserAgentString();
        }

        return useragent;
    }

    /**
     * Returns Unknown without the ACCESS_NETWORK_STATE permission or when no network is active.
     * Wifi and mobile are the only types recognised, and any other active type is also Unknown.
     */
    public static InternetAccessType getNetworkType(Context context) {
        if (!hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            return InternetAccessType.Unknown;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            return InternetAccessType.Unknown;
        }
        if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
            return InternetAccessType.Wifi;
        }
        if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
            return getCurrentMobileConnection(context);
        }
        return InternetAccessType.Unknown;
    }

    private static InternetAccessType getCurrentMobileConnection(Context context)
    {
        final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Maps the telephony radio type to a generation bucket, for example LTE to G4, HSPAP to
        // G3_5 and EDGE to G2_5.
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return InternetAccessType.G2_5;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return InternetAccessType.G2;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return InternetAccessType.G2_5;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return InternetAccessType.G3;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return InternetAccessType.G3;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return InternetAccessType.G3;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return InternetAccessType.G2;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return InternetAccessType.G3_5;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return InternetAccessType.G3_5;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return InternetAccessType.G3_5;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return InternetAccessType.G3;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                // A radio type reported as unknown still means a mobile connection is active, so
                // it maps to Mobile rather than Unknown.
                return InternetAccessType.Mobile;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return InternetAccessType.Iden;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return InternetAccessType.G2_5;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return InternetAccessType.G3_5;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return InternetAccessType.G4;
        }
        // Radio types not listed above also map to Mobile.
        return InternetAccessType.Mobile;
    }


    /**
     * Any orientation other than landscape, including an undefined one, is reported as Portrait.
     */
    public static ScreenOrientation getScreenOrientation(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? ScreenOrientation.Landscape : ScreenOrientation.Portrait;
    }

    /**
     * The operator name comes from the telephony service. MCC and MNC come from the resource
     * configuration, where 0 means undefined.
     */
    public static MobileNetworkOperatorParams getMobileNetworkOperatorParams(Context context) {
        MobileNetworkOperatorParams params = new MobileNetworkOperatorParams();
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        params.name = telephonyManager.getNetworkOperatorName();
        Configuration configuration = context.getResources().getConfiguration();
        params.mcc = configuration.mcc;
        params.mnc = configuration.mnc;
        return params;
    }

    /**
     * When no location is available, lat and lon are left as the new object holds them.
     */
    public static VisitorDetectedLocation getVisitorDetectedLocation(Context context) {
        VisitorDetectedLocation result = new VisitorDetectedLocation();
        Location location = getLocation(context);
        if (location != null) {
            result.lat = location.getLatitude();
            result.lon = location.getLongitude();
        }
        return result;
    }

    /**
     * Returns null when neither location permission is granted, no permitted provider is enabled,
     * or no last known fix exists. Only cached fixes are read, and no update is requested.
     */
    public static Location getLocation(Context context) {
        Location location = null;
        boolean gpsPermission = hasPermission(context, "android.permission.ACCESS_FINE_LOCATION");
        boolean networkPermission = hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = null;
        if (networkPermission || gpsPermission) {
            locationManager = (LocationManager) context.getSystemService(Activity.LOCATION_SERVICE);
        }
        if (locationManager != null) {
            // First, try to get location by GPS
            if (gpsPermission && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }

            // A network location, when available, replaces the GPS one
            if (networkPermission && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                Location networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (networkLocation != null) {
                    // The network fix wins whenever it exists, regardless of which fix is newer or
                    // more accurate.
                    location = networkLocation;
                }
            }
        }
        return location;
    }

    /**
     * Uses the shorter side of the default display, so the result is the same in both
     * orientations, for example 1080 for a 1080x1920 screen.
     */
    public static int getDisplayMinDimension(Context context) {
        return Math.min(getDisplayWidth(context), getDisplayHeight(context));
    }

    public static int getDisplayWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        return width;
    }

    public static int getDisplayHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        return height;
    }

    /**
     * Scales by the display density. For example, 16 dp at density 2.0 gives 32.0 px.
     */
    public static float dpToPx(final Context context, final float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
