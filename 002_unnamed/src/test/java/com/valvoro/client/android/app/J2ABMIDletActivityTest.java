/*
 * Checks that the package's launch intent targets J2ABMIDletActivity and that the activity
 * HostTest started is the very object in DEFAULT_ACTIVITY.
 */
package com.valvoro.client.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import org.junit.Test;

public class J2ABMIDletActivityTest extends HostTest {

    @Test
    public void theLauncherStartsTheHost() {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        assertEquals(J2ABMIDletActivity.class.getName(), launch.getComponent().getClassName());
        assertSame(activity, J2ABMIDletActivity.DEFAULT_ACTIVITY);
    }
}
