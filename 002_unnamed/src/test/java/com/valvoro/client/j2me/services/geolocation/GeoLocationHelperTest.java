/*
 * Checks that GeoLocationHelper answers with coordinates plus city and country, either at once
 * from the last known GPS location or, when there is none, from the first fix only. Geocoding goes
 * through the LisbonGeocoder shadow, so any coordinates resolve to Lisbon, Portugal. Fixes are
 * pushed through the LocationManager shadow and the main looper is idled after each one.
 */
package com.valvoro.client.j2me.services.geolocation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.sixthsensegames.client.android2me.bridge.geolocation.GeoLocationBridge;
import com.sixthsensegames.client.android2me.bridge.geolocation.GeoLocationData;
import com.valvoro.client.android.app.HostTest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Config(shadows = GeoLocationHelperTest.LisbonGeocoder.class)
public class GeoLocationHelperTest extends HostTest {

    /** The geocoding service: every place is in Lisbon. */
    @Implements(Geocoder.class)
    public static class LisbonGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.ENGLISH);
            address.setLocality("Lisbon");
            address.setCountryName("Portugal");
            return Collections.singletonList(address);
        }
    }

    /**
     * Each answer the bridge gives, in order; its size shows how many times the callback ran.
     */
    private final List<GeoLocationData> answers = new ArrayList<GeoLocationData>();
    private LocationManager locationManager;

    @Before
    public void locationManager() {
        // The activity's LocationManager, whose shadow lets the tests set a last location and push
        // fixes.
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    private static Location location(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void theLastLocationGivesCityAndCountry() {
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location(38.72, -9.14));
        GeoLocationBridge bridge = new GeoLocationHelper();
        bridge.getLocation(answers::add);
        // One answer right after the call, with no looper idle, shows that a known last location
        // is answered synchronously.
        assertEquals(1, answers.size());
        assertEquals(38.72, answers.get(0).latitude, 1e-9);
        assertEquals(-9.14, answers.get(0).longitude, 1e-9);
        assertEquals("Lisbon", answers.get(0).city);
        assertEquals("Portugal", answers.get(0).country);
    }

    @Test
    public void withoutALastLocationTheFirstFixAnswersOnce() {
        new GeoLocationHelper().getLocation(answers::add);
        // There is no last location, so nothing is answered until a fix arrives.
        assertEquals(0, answers.size());
        shadowOf(locationManager).simulateLocation(location(38.7, -9.1));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(locationManager).simulateLocation(location(38.8, -9.2));
        shadowOf(Looper.getMainLooper()).idle();
        // Two fixes but one answer: the first fix, 38.7 and -9.1, is reported and the second is
        // not.
        assertEquals(1, answers.size());
        assertEquals(38.7, answers.get(0).latitude, 1e-9);
        assertEquals("Portugal", answers.get(0).country);
    }
}
