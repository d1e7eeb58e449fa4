/*
 * SQLite store, opened at schema version 1, holding one row per mediation event with its id, time
 * stamp, provider, session depth, status and placement.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The mediation events not yet uploaded, one row each in "events".
 */
final class EventDatabase extends SQLiteOpenHelper {
    static final String NAME = "mediation_events.db";

    EventDatabase(Context context) {
        super(context, NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // With AUTOINCREMENT, _id values keep rising and are never reused, even after rows are
        // deleted.
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, eventid INTEGER, timestamp INTEGER, "
                + "provider TEXT, sessiondepth INTEGER, status INTEGER, placement TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
