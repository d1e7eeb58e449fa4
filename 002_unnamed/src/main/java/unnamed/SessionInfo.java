/*
 * Captures a session's start time, trigger and connectivity at construction. DeviceHelper supplies
 * the current time and the connectivity string for the given context.
 */
package unnamed;

import android.content.Context;

public final class SessionInfo {
    public final String START_TIME_KEY = "sessionStartTime";
    public final String END_TIME_KEY = "sessionEndTime";
    public final String TYPE_KEY = "sessionType";
    public final String CONNECTIVITY_KEY = "connectivity";

    public long sessionStartTime;
    /**
     * The constructor does not set this field, so it stays 0 until a caller assigns it.
     */
    public long sessionEndTime;
    public SessionTrigger sessionType;
    public String connectivity;

    public SessionInfo(Context context, SessionTrigger sessionTrigger) {
        this.sessionStartTime = DeviceHelper.getCurrentTime();
        this.sessionType = sessionTrigger;
        this.connectivity = DeviceHelper.getConnectivityType(context);
    }
}
