/*
 * Singleton that builds numbered provider events, each stamped with the current time and a session
 * depth, and collects them in a pending list. Every event goes through addEvent, which either
 * posts the list to the background thread as an EventUploader with the shared EventParams, or
 * hands it to an EventInsertTask for storage, depending on session-ending events and batch limits.
 * A placement name set by some events is reused by later ones, and the session depth grows after
 * each "Mediation" event. All log methods are synchronized on the instance, so the list, counters
 * and placement name change under one lock.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public final class MediationEventLogger {
    private static MediationEventLogger instance;
    /**
     * An upload is posted once eventCount reaches this value; the field is public, so callers can
     * change it after construction.
     */
    public int maxBatchSize;
    private final int eventTypeOne;
    private EventDatabase database;
    private final int defaultBatchLimit;
    private final int defaultVersion;
    private final int eventTypeTwelve;
    private final int eventTypeThirteen;
    private final int eventTypeFourteen;
    private final String defaultUrl;
    private final int eventTypeFifteen;
    private final int eventTypeSixteen;
    private final int eventTypeTwo;
    private final int eventTypeThree;
    private final int eventTypeFour;
    private final int eventTypeFive;
    private final int eventTypeSix;
    private final int eventTypeSeven;
    private final int eventTypeEight;
    private final int eventTypeNine;
    private final int eventTypeTen;
    private final int eventTypeEleven;
    /**
     * Pending events are handed to an EventInsertTask once the list holds at least this many; at 1
     * every event that does not trigger an upload is stored right away.
     */
    public int minBatchSize;
    public String mediationUrl;
    /**
     * When false, addEvent drops events without adding or counting them.
     */
    public boolean enabled;
    /**
     * Starts at 1 and grows by one after each Mediation event.
     */
    private int sessionDepth;
    /**
     * Events not yet handed to a task; replaced by a new list each time a task takes it, so the
     * posted task keeps the old list.
     */
    private ArrayList<ProviderEvent> events;
    /**
     * Last placement set by event two or ten; empty when that input was null or empty, so it is
     * never null.
     */
    private String placementName;
    /**
     * Counts events since the last upload, not since the last store, so it can be larger than
     * events.size().
     */
    private int eventCount;

    private MediationEventLogger() {
        this.eventTypeOne = 1;
        this.eventTypeTwo = 2;
        this.eventTypeThree = 3;
        this.eventTypeFour = 4;
        this.eventTypeFive = 5;
        this.eventTypeSix = 6;
        this.eventTypeSeven = 7;
        this.eventTypeEight = 8;
        this.eventTypeNine = 9;
        this.eventTypeTen = 10;
        this.eventTypeEleven = 11;
        this.eventTypeTwelve = 12;
        this.eventTypeThirteen = 13;
        this.eventTypeFourteen = 14;
        this.eventTypeFifteen = 15;
        this.eventTypeSixteen = 16;
        this.defaultUrl = "http://delivery.adnetwork.example/mediation/";
        this.defaultVersion = 1;
        this.defaultBatchLimit = 100;
        this.maxBatchSize = 100;
        this.minBatchSize = 1;
        // The upload target starts at the default and can be replaced through the public field.
        this.mediationUrl = defaultUrl;
        this.enabled = true;
        this.initState();
    }

    /*
   * Initialize state
   */
    private void initState() {
        // Values a fresh instance starts from; only the constructor calls this.
        this.sessionDepth = 1;
        this.events = new ArrayList();
        this.eventCount = 0;
        this.placementName = "";
    }

    /**
     * The database block runs once, for a new instance or for one built by getInstanceNoContext,
     * as both start without a database. The uploader is posted with an empty list before
     * StartupTask, and both run in post order on the single background thread.
     */
    public static synchronized MediationEventLogger getInstance(Context context) {
        if (instance == null) {
            instance = new MediationEventLogger();
        }
        if (instance.database == null) {
            instance.database = new EventDatabase(context);
            // This first upload sends the config request parameters; the uploads posted by
            // addEvent send EventParams instead.
            JSONObject requestParams = ConfigLoader.getRequestParams(context);
            BackgroundThread.getInstance().post(new EventUploader(instance.database, instance.mediationUrl, requestParams, new ArrayList()));
            BackgroundThread.getInstance().post(new StartupTask(context));
        }
        return instance;
    }

    /**
     * Returns the same singleton without opening a database; until getInstance(Context) runs,
     * addEvent keeps events in memory and posts no task.
     */
    public static synchronized MediationEventLogger getInstanceNoContext() {
        if (instance == null) {
            instance = new MediationEventLogger();
        }
        return instance;
    }

    /*
   * Log method for event one
   */
    public final synchronized void logSessionStart(String provider) {
        ProviderEvent event = new ProviderEvent(this.eventTypeOne, provider, System.currentTimeMillis(), this.sessionDepth);
        this.addEvent(event);
    }

    /*
   * Log method for event two
   */
    public final synchronized void logProviderError(String provider, String state) {
        // The state argument becomes the shared placement name, used by this event and by later
        // events that read it.
        this.setPlacementName(state);
        ProviderEvent event = new ProviderEvent(this.eventTypeTwo, provider, System.currentTimeMillis(), this.sessionDepth, this.placementName);
        this.addEvent(event);
    }

    /*
   * Log method for event three
   */
    public final synchronized void logProviderStatus(String status, boolean succeeded) {
        // Event three carries a boolean flag in place of the placement name.
        ProviderEvent event = new ProviderEvent(this.eventTypeThree, status, System.currentTimeMillis(), this.sessionDepth, succeeded);
        this.addEvent(event);
    }

    /*
   * Log method for event four
   */
    public final synchronized void logProviderAvailability(String providerName, boolean succeeded) {
        ProviderEvent event = new ProviderEvent(this.eventTypeFour, providerName, System.currentTimeMillis(), this.sessionDepth, succeeded);
        this.addEvent(event);
    }

    /*
   * Log method for event five
   */
    public final synchronized void logProviderResult(String providerName) {
        // Uses the placement name left by the last event two or ten, or empty if none was set.
        ProviderEvent event = new ProviderEvent(this.eventTypeFive, providerName, System.currentTimeMillis(), this.sessionDepth, this.placementName);
        this.addEvent(event);
    }

    /*
   * Log method for event six; a "Mediation" event starts a new session depth
   */
    public final synchronized void logMediation(String providerName) {
        // The event is built before the increment, so the Mediation event keeps the old depth and
        // only later events get the new one; at depth 1, this event has 1 and the next has 2.
        ProviderEvent event = new ProviderEvent(this.eventTypeSix, providerName, System.currentTimeMillis(), this.sessionDepth, this.placementName);
        if ("Mediation".equals(providerName)) {
            ++this.sessionDepth;
        }
        this.addEvent(event);
    }

    /*
   * Log method for event seven
   */
    public final synchronized void logEventFlag(String placementName, boolean availability) {
        ProviderEvent event = new ProviderEvent(this.eventTypeSeven, placementName, System.currentTimeMillis(), this.sessionDepth, availability);
        this.addEvent(event);
    }

    /*
   * Log method for event eight
   */
    public final synchronized void logEventEight(String providerName) {
        ProviderEvent event = new ProviderEvent(this.eventTypeEight, providerName, System.currentTimeMillis(), this.sessionDepth, this.placementName);
        this.addEvent(event);
    }

    /*
   * Log method for event nine
   */
    public final synchronized void logEventNine(String placementName) {
        ProviderEvent event = new ProviderEvent(this.eventTypeNine, placementName, System.currentTimeMillis(), this.sessionDepth, this.placementName);
        this.addEvent(event);
    }

    /*
   * Log method for event ten
   */
    public final synchronized void logErrorWithMessage(String placementName, String message) {
        // Here the message becomes the shared placement name, while the placementName argument
        // fills the slot other methods use for the provider.
        this.setPlacementName(message);
        ProviderEvent event = new ProviderEvent(this.eventTypeTen, placementName, System.currentTimeMillis(), this.sessionDepth, this.placementName);
        this.addEvent(event);
    }

    /*
   * Log method for event twelve
   */
    public final synchronized void logEventTwelve(String providerName) {
        // Like thirteen, fourteen and sixteen, this event carries neither a placement name nor a
        // flag.
        ProviderEvent event = new ProviderEvent(this.eventTypeTwelve, providerName, System.currentTimeMillis(), this.sessionDepth);
        this.addEvent(event);
    }

    /*
* Log method for event thirteen
*/
    public final synchronized void logEventThirteen(String providerName) {
        ProviderEvent event = new ProviderEvent(this.eventTypeThirteen, providerName, System.currentTimeMillis(), this.sessionDepth);
        this.addEvent(event);
    }

    /*
* Log method for event fourteen
*/
    public final synchronized void logEventFourteen(String providerName) {
        ProviderEvent event = new ProviderEvent(this.eventTypeFourteen, providerName, System.currentTimeMillis(), this.sessionDepth);
        this.addEvent(event);
    }

    /*
* Log method for event sixteen
*/
    public final synchronized void logEventSixteen(String providerName) {
        ProviderEvent event = new ProviderEvent(this.eventTypeSixteen, providerName, System.currentTimeMillis(), this.sessionDepth);
        this.addEvent(event);
    }

    /*
   * Add provider event to events batch
   */
    private void addEvent(ProviderEvent event) {
        // A disabled logger drops the event before it is listed or counted.
        if (!this.enabled) {
            return;
        }
        this.events.add(event);
        ++this.eventCount;
        // Without a database, events build up in memory; the first event after
        // getInstance(Context) opens one can hand them all to a single task.
        if (this.database == null) {
            return;
        }
        // A type-six event whose provider is "Mediation" ends a session and forces an upload
        // regardless of the count.
        boolean isSessionEndingEvent = event.eventId == this.eventTypeSix && "Mediation".equals(event.getProvider());
        boolean isBatchFull = this.eventCount >= this.maxBatchSize;
        boolean isBackgroundBatchFull = this.events != null && this.events.size() >= this.minBatchSize;
        // With the defaults (max 100, min 1), each ordinary event is stored at once by its own
        // EventInsertTask while eventCount keeps rising; the 100th ordinary event, or any
        // Mediation event, is uploaded instead, with only the events still pending, and the count
        // restarts at 0.
        if (isSessionEndingEvent || isBatchFull) {
            BackgroundThread.getInstance().post(new EventUploader(this.database, this.mediationUrl, EventParams.getInstance().toJSON(), this.events));
            // The posted task now holds the old list, so a new one is made rather than clearing
            // it.
            this.events = new ArrayList();
            this.eventCount = 0;
        } else if (isBackgroundBatchFull) {
            BackgroundThread.getInstance().post(new EventInsertTask(this.database, this.events));
            // eventCount is not reset here, so stored events still count toward the upload
            // threshold.
            this.events = new ArrayList();
        }
    }

    private void setPlacementName(String state) {
        // TextUtils.isEmpty treats null and "" alike, so both clear the placement name.
        if (TextUtils.isEmpty(state)) {
            this.placementName = "";
        } else {
            this.placementName = state;
        }
    }
}
