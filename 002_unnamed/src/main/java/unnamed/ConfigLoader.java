/*
 * Static helpers for the mediation layer's settings and requests: a string lookup in a settings
 * object, a JSON object of app and device parameters, and a check for an active connection.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads settings and the device parameters that go with the mediation layer's requests.
 */
public final class ConfigLoader {

    // Null when the key is absent.
    public static String getString(JSONObject settings, String key) {
        return settings.optString(key, null);
    }

    public static JSONObject getRequestParams(Context context) {
        JSONObject params = new JSONObject();
        try {
            params.put("appPackage", context.getPackageName());
            params.put("deviceOS", "Android");
            params.put("osVersion", Build.VERSION.RELEASE);
            params.put("deviceModel", Build.MODEL);
            params.put("connectionType", DeviceHelper.getConnectivityType(context));
        } catch (JSONException e) {
            // On a JSONException the keys put so far are kept, and that partial object is
            // returned.
            AdLogger.getLogger().logThrowable(LogSource.INTERNAL, "getRequestParams()", e);
        }
        return params;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one that is not connected, counts as offline; getConnectivityType
        // makes the same test to answer "none".
        return info != null && info.isConnected();
    }
}
