/*
 * Holds one ad-network event (id, provider, timestamp, session depth, plus an optional status and
 * placement) and turns it into JSON. Each public constructor passes its arguments to the private
 * six-argument constructor. That constructor stores null or empty strings as "", and leaves an
 * unset status as -1. toJSON writes status only when it was given, and placement only when it is
 * non-empty.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class ProviderEvent {
    int eventId;
    private String provider;
    long mTimestamp;
    String placement;
    int sessionDepth;
    int status;

    private ProviderEvent() {
        this(-1, "", -1L, -1, -1, "");
    }

    public ProviderEvent(int event, String provider, long timeStamp, int sessionDepth) {
        this(event, provider, timeStamp, sessionDepth, -1, "");
    }

    /**
     * A true status is stored as 1 and a false one as 0, which toJSON later writes back as true or
     * false.
     */
    public ProviderEvent(int event, String provider, long timeStamp, int sessionDepth, boolean status) {
        this(event, provider, timeStamp, sessionDepth, status ? 1 : 0, "");
    }

    public ProviderEvent(int event, String provider, long timeStamp, int sessionDepth, String placement) {
        this(event, provider, timeStamp, sessionDepth, -1, placement);
    }

    private ProviderEvent(int event, String provider, long timeStamp, int sessionDepth, int status, String placement) {
        String str;
        this.eventId = -1;
        this.provider = "";
        this.mTimestamp = -1;
        this.sessionDepth = -1;
        this.status = -1;
        this.placement = "";
        this.eventId = event;
        // TextUtils.isEmpty returns true for both null and "", so a null provider is stored as ""
        // and toJSON never writes a null provider.
        if (TextUtils.isEmpty(provider)) {
            str = "";
        } else {
            str = provider;
        }
        this.provider = str;
        this.mTimestamp = timeStamp;
        this.sessionDepth = sessionDepth;
        this.status = status;
        if (TextUtils.isEmpty(placement)) {
            str = "";
        } else {
            str = placement;
        }
        this.placement = str;
    }

    public final String getProvider() {
        return this.provider != null ? this.provider : "";
    }

    public final JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("eventId", this.eventId);
            json.put("provider", this.provider);
            json.put("sessionDepth", this.sessionDepth);
            json.put("timestamp", this.mTimestamp);
            // -1 means no status was given
            if (this.status != -1) {
                // Turns the stored number back into a boolean: 1 becomes true, and any other value
                // except -1 becomes false.
                json.put("status", this.status == 1);
            }
            if (!TextUtils.isEmpty(this.placement)) {
                json.put("placement", this.placement);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A failed put makes the method return null instead of a partly filled object, so
            // callers must check the result for null.
            json = null;
        }
        return json;
    }
}
