package unnamed;

import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reports a failure by requesting the given URL in the background; the answer is not read.
 */
final class RemoteLogTask extends AsyncTask<String, Void, Void> {
    @Override
    protected Void doInBackground(String... urls) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            try {
                connection.getResponseCode();
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            AdLogger.getLogger().logThrowable(LogSource.NETWORK, "remote log", e);
        }
        return null;
    }
}
