/*
 * Checks GcmManager's registration: an id saved for another app version is replaced by a fresh
 * one, which is saved and handed to the callback, and without Play services nothing is handed on
 * or saved. The callback fills received and counts down registered, so the tests can wait for a
 * reply that may come later.
 */
package com.valvoro.client.j2me.services.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.sixthsensegames.client.android2me.bridge.google.cloud.messaging.GcmBridge;
import com.valvoro.client.android.app.HostTest;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class GcmManagerTest extends HostTest {

    /**
     * One-slot holder the lambda can write to, since a lambda may only capture effectively final
     * variables.
     */
    private final String[] received = new String[1];
    private final CountDownLatch registered = new CountDownLatch(1);

    private SharedPreferences preferences() {
        // The private preferences file the assertions read the registration id and app version
        // back from.
        return activity.getSharedPreferences("J2ABMIDletActivity", Context.MODE_PRIVATE);
    }

    private void register() {
        GcmBridge gcm = new GcmManager();
        gcm.registerService(id -> {
            received[0] = id;
            registered.countDown();
        }, "1234");
    }

    @Test
    public void anIdOfAnotherAppVersionIsReplacedStoredAndHandedOn() throws Exception {
        // Version 0 differs from the current version, which the last assertion expects to be 1, so
        // the saved id must not be reused.
        preferences().edit().putString("registration_id", "old").putInt("appVersion", 0).commit();
        register();
        assertTrue(registered.await(5, TimeUnit.SECONDS));
        // The new id begins with the value passed to registerService, followed by a colon.
        assertTrue(received[0].startsWith("1234:"));
        assertEquals(received[0], preferences().getString("registration_id", null));
        assertEquals(1, preferences().getInt("appVersion", 0));
    }

    @Test
    public void withoutPlayServicesNothingIsRegistered() throws Exception {
        GooglePlayServicesUtil.availability = ConnectionResult.SERVICE_MISSING;
        register();
        // A short wait is enough: it only shows that the callback did not come within it.
        assertFalse(registered.await(200, TimeUnit.MILLISECONDS));
        assertFalse(preferences().contains("registration_id"));
    }
}
