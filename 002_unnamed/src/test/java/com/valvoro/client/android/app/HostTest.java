/*
 * Base class for tests that need the game's host activity. Before each test it marks Play services
 * as available and sets two static fields back to null by reflection. It then builds
 * J2ABMIDletActivity through its full lifecycle with Robolectric and stores it for subclasses.
 */
package com.valvoro.client.android.app;

import java.lang.reflect.Field;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the host activity as Android would, after clearing the singletons a test before left. */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {

    protected J2ABMIDletActivity activity;

    @Before
    public void startHost() throws Exception {
        // Set before the activity starts, so any availability check during its setup sees success.
        GooglePlayServicesUtil.availability = ConnectionResult.SUCCESS;
        clear("com.valvoro.client.j2me.utils.DeviceIdHelper", "mDeviceId");
        clear("com.valvoro.client.j2me.authentication.google.GpHelper", "instance");
        // The fields are reset first, so the activity is set up with both of them back at null.
        activity = Robolectric.buildActivity(J2ABMIDletActivity.class).setup().get();
    }

    /**
     * Sets a static field, named by class and field name, to null; setAccessible allows private
     * fields, and a missing class or field throws out of the setup.
     */
    protected static void clear(String className, String name) throws Exception {
        Field field = Class.forName(className).getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
