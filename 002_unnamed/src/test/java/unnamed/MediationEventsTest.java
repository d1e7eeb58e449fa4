/*
 * Checks the mediation event log: starting rewarded video through ServiceLocator's agent writes
 * rows to the events table of EventDatabase, and ending a session uploads all stored events in one
 * request and empties the table. Writes and uploads are expected on BackgroundThread, so each test
 * drains that thread before reading the database or the server's record.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The mediation's events are stored on the background thread and uploaded with the next session end. */
@RunWith(RobolectricTestRunner.class)
public class MediationEventsTest {
    private Activity activity;
    private MediationEventLogger events;

    @Before
    public void start() throws Exception {
        Singletons.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        events = MediationEventLogger.getInstance(activity);
    }

    @Test
    public void eventsOfTheRewardedVideoStartLandInTheDatabase() throws Exception {
        // A local address, so this test's uploads stay on this host.
        events.mediationUrl = "http://127.0.0.1:9/";
        MediationAgent agent = ServiceLocator.getMediationAgent();
        agent.setRewardedVideoListener(new SilentListener());
        agent.initRewardedVideo(activity, "key", "42");
        drainBackgroundThread();
        // Rows read as eventid and provider, in the order they were stored.
        assertTrue(rows().contains("1 Chartboost"));
        assertTrue(rows().contains("4 AppLovin"));
    }

    @Test
    public void aSessionEndUploadsTheStoredEventsAndClearsThem() throws Exception {
        final List<String> bodies = new ArrayList<String>();
        // Port 0 lets the system pick a free port, which is read back below for the upload URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            bodies.add(read(exchange.getRequestBody()));
            // A length of -1 sends the response with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            events.mediationUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/mediation/";
            // The session start is stored and drained first, so it is in the table when the next
            // event is logged.
            events.logSessionStart("Chartboost");
            drainBackgroundThread();
            // Draining after this event also covers the upload, which the test expects to run on
            // the same background thread.
            events.logMediation("Mediation");
            drainBackgroundThread();
        } finally {
            // Stopped in finally so a failed drain does not leave the port bound.
            server.stop(0);
        }
        // One request holds both events, and the table is empty afterwards.
        assertEquals(1, bodies.size());
        assertTrue(bodies.get(0), bodies.get(0).contains("\"provider\":\"Chartboost\""));
        assertTrue(bodies.get(0), bodies.get(0).contains("\"provider\":\"Mediation\""));
        assertEquals("[]", rows().toString());
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<String>();
        // Ordered by _id so rows come back in the order they were stored.
        Cursor cursor = new EventDatabase(activity).getReadableDatabase().query("events", null, null, null, null, null, "_id");
        while (cursor.moveToNext()) {
            rows.add(cursor.getInt(cursor.getColumnIndexOrThrow("eventid")) + " " + cursor.getString(cursor.getColumnIndexOrThrow("provider")));
        }
        cursor.close();
        return rows;
    }

    /**
     * Posts a countdown behind the queued work and waits up to 20 seconds; this relies on the
     * thread running posts in order, one at a time.
     */
    private static void drainBackgroundThread() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        BackgroundThread.getInstance().post(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at end of stream and never 0 for a non-empty buffer, so > 0 ends the
        // loop exactly at the end.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    /**
     * Ignores every callback, for a test that only looks at logged events.
     */
    private static class SilentListener implements MediationRewardedVideoListener {
        public void onRewardedVideoInitSuccess() {
        }

        public void onRewardedVideoInitFail(ErrorInfo error) {
        }

        public void onRewardedVideoAdOpened() {
        }

        public void onRewardedVideoAdClosed() {
        }

        public void onRewardedVideoAdRewarded(RewardPlacement placement) {
        }

        public void onVideoAvailabilityChanged(boolean available) {
        }

        public void onVideoStart() {
        }

        public void onVideoEnd() {
        }
    }
}
