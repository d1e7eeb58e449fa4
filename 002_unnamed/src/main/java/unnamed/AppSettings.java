package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The publisher agent's stored settings: the recorded sessions, the hosts whose links open outside
 * the web view ("whitelist", a JSON array) and the offerwall credit time stamps.
 */
public final class AppSettings {
    private static AppSettings instance;
    public SharedPreferences mSharedPreferences;

    private AppSettings(Context context) {
        mSharedPreferences = context.getSharedPreferences("supersonic_sdk", Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new AppSettings(context.getApplicationContext());
        }
    }

    public static synchronized AppSettings getInstance() {
        return instance;
    }

    public JSONArray getSessions() {
        return array("sessions");
    }

    public List<String> getWhiteList() {
        JSONArray array = array("whitelist");
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    // The time stamp is kept under its key with the signature that came with it.
    public boolean storeTimeStamp(String key, String value, String signature) {
        return mSharedPreferences.edit().putString(key, value).putString(key + "_signature", signature).commit();
    }

    private JSONArray array(String key) {
        try {
            return new JSONArray(mSharedPreferences.getString(key, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
