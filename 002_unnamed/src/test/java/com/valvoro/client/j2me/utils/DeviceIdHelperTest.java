/*
 * Checks where AndroidDeviceIdHelper gets its id: without Play services it makes one, saves it
 * under deviceId in the default preferences and gives the same id again once the cached field is
 * cleared; with Play services the advertising id wins over a saved deviceId.
 */
package com.valvoro.client.j2me.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.valvoro.client.android.app.HostTest;

import org.junit.Test;

public class DeviceIdHelperTest extends HostTest {

    @Test
    public void withoutPlayServicesANewIdIsSavedAndKept() throws Exception {
        GooglePlayServicesUtil.availability = ConnectionResult.SERVICE_MISSING;
        String id = AndroidDeviceIdHelper.getDeviceId();
        assertEquals(id, PreferenceManager.getDefaultSharedPreferences(activity).getString("deviceId", null));
        clear(DeviceIdHelper.class.getName(), "mDeviceId"); // as in the next run of the app
        assertEquals(id, AndroidDeviceIdHelper.getDeviceId());
    }

    @Test
    public void theAdvertisingIdComesBeforeTheSavedOne() throws Exception {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        preferences.edit().putString("deviceId", "saved").commit();
        String id = AndroidDeviceIdHelper.getDeviceId();
        // Compares with the advertising id the client gives for the same activity, so the test
        // needs no fixed value.
        assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(activity).getId(), id);
        assertNotEquals("saved", id);
    }
}
