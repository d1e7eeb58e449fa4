package unnamed;

import android.content.Context;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * Adds the device's request parameters to the parameters every event upload carries.
 */
final class StartupTask implements Runnable {
    private final Context context;

    StartupTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        JSONObject params = ConfigLoader.getRequestParams(context);
        for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
            String key = keys.next();
            EventParams.getInstance().put(key, params.optString(key));
        }
    }
}
