/*
 * Record of one log line, with its source, timestamp text, message and level, that can be turned
 * into a JSON object.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

final class LogEntry {
    private LogSource tag;
    private String timestamp;
    private String message;
    int level;


    public LogEntry(LogSource tag, String timestamp, String message, int level) {
        this.tag = tag;
        this.timestamp = timestamp;
        this.message = message;
        this.level = level;
    }

    /*
   * Returns the JSON representation of the object
   */
    public final JSONObject toJSON() {
        JSONObject jsonResult = new JSONObject();
        try {
            jsonResult.put("timestamp", this.timestamp);
            jsonResult.put("tag", this.tag);
            jsonResult.put("level", this.level);
            jsonResult.put("message", this.message);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
        return jsonResult;
    }
}
