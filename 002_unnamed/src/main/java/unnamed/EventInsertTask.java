/*
 * Runnable that writes a list of provider events into the "events" table of an EventDatabase, one
 * row per event, and then closes the writable handle. MediationEventLogger posts it on the
 * background thread when pending events should be stored rather than uploaded.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;

final class EventInsertTask implements Runnable {
    // fields
    private EventDatabase database;
    private ArrayList<ProviderEvent> events;

    /*
   * Constructor
   */
    public EventInsertTask(EventDatabase database, ArrayList<ProviderEvent> events) {
        this.database = database;
        // A null list becomes empty, so run returns early instead of failing.
        if (events == null) {
            this.events = new ArrayList();
        } else {
            this.events = events;
        }
    }

    @Override
    public final void run() {
        if (this.events == null || this.events.size() == 0 || this.database == null) {
            return;
        }
        SQLiteDatabase database = this.database.getWritableDatabase();
        try {
            Iterator rowValues = this.events.iterator();
            while (rowValues.hasNext()) {
                ProviderEvent event = (ProviderEvent)rowValues.next();
                ContentValues values = null;
                if (event != null) {
                    // Six columns per row, one for each event field; null events get no values and
                    // are skipped.
                    values = new ContentValues(6);
                    values.put("eventid", Integer.valueOf(event.eventId));
                    values.put("timestamp", Long.valueOf(event.mTimestamp));
                    values.put("provider", event.getProvider());
                    values.put("sessiondepth", Integer.valueOf(event.sessionDepth));
                    values.put("status", Integer.valueOf(event.status));
                    values.put("placement", event.placement);
                }
                if (values != null) {
                    // There is no transaction, so rows already inserted stay if a later step
                    // throws; the exception ends the loop and is swallowed.
                    database.insert("events", null, values);
                }
            }
        }
        catch (Exception ex) {
            return;
        }
        finally {
            // Runs whether the loop finished or threw, so the handle is closed in both cases.
            if (database.isOpen()) {
                database.close();
            }
        }
    }
}
