/*
 * Reads every row of the events table in _id order, appends the in-memory batch, and POSTs the lot
 * with params as one JSON body. When the server answers 2xx, the stored rows that were read are
 * deleted. Any exception along the way is logged and hands the in-memory batch to EventInsertTask,
 * so it is stored for a later run. This covers a database error, a network error, or a non-2xx
 * status thrown by post. Stored rows are then kept, since the delete is never reached.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts the stored events and the given batch as one JSON document ({"params", "events"}) to the
 * mediation's URL. The stored rows it sent are deleted once the server takes them; when it does
 * not, the batch is stored to go with the next upload.
 */
final class EventUploader implements Runnable {
    private final EventDatabase database;
    private final String url;
    private final JSONObject params;
    private final ArrayList<ProviderEvent> events;

    EventUploader(EventDatabase database, String url, JSONObject params, ArrayList<ProviderEvent> events) {
        this.database = database;
        this.url = url;
        this.params = params;
        this.events = events;
    }

    @Override
    public void run() {
        JSONArray list = new JSONArray();
        // Stays -1 when the table is empty. That skips the delete below.
        long lastId = -1;
        try {
            SQLiteDatabase db = database.getReadableDatabase();
            // Rows are ordered by _id, so lastId ends as the highest id read. Deleting "_id <=
            // lastId" then removes the sent rows and leaves any row added later, which gets a
            // higher id.
            Cursor rows = db.query("events", null, null, null, null, null, "_id");
            while (rows.moveToNext()) {
                lastId = rows.getLong(rows.getColumnIndexOrThrow("_id"));
                int status = rows.getInt(rows.getColumnIndexOrThrow("status"));
                JSONObject event = new ProviderEvent(rows.getInt(rows.getColumnIndexOrThrow("eventid")),
                        rows.getString(rows.getColumnIndexOrThrow("provider")), rows.getLong(rows.getColumnIndexOrThrow("timestamp")),
                        rows.getInt(rows.getColumnIndexOrThrow("sessiondepth")), rows.getString(rows.getColumnIndexOrThrow("placement"))).toJSON();
                // A stored -1 means no status, so the key is left out. Otherwise 1 becomes true
                // and any other value becomes false.
                if (status != -1) {
                    event.put("status", status == 1);
                }
                list.put(event);
            }
            rows.close();
            for (ProviderEvent event : events) {
                list.put(event.toJSON());
            }
            // With no stored rows and an empty batch, no request is made.
            if (list.length() > 0) {
                post(new JSONObject().put("params", params).put("events", list).toString());
                if (lastId != -1) {
                    database.getWritableDatabase().delete("events", "_id <= ?", new String[]{String.valueOf(lastId)});
                }
            }
        } catch (Exception e) {
            AdLogger.getLogger().logThrowable(LogSource.NETWORK, "upload to " + url, e);
            new EventInsertTask(database, events).run();
        }
    }

    private void post(String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            int code = connection.getResponseCode();
            // Integer division keeps only the class of the code: 204 gives 2 and passes, 302 gives
            // 3 and throws, which sends run into its catch.
            if (code / 100 != 2) {
                throw new java.io.IOException("HTTP " + code);
            }
        } finally {
            // Runs on success and on failure alike.
            connection.disconnect();
        }
    }
}
