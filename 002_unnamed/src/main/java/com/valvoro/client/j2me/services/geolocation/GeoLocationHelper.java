/*
 * Answers a bridge request for the device position with latitude, longitude and, when a geocoder
 * resolves them, city and country. It uses the last saved location when GeoLocationClient has one.
 * Otherwise it registers an update listener that removes itself on the first fix. In both cases
 * detectLocality fills in the place names before the bridge listener is called.
 */
package com.valvoro.client.j2me.services.geolocation;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.google.android.gms.location.LocationRequest;
import com.valvoro.client.android.app.J2ABMIDletActivity;
import com.sixthsensegames.client.android2me.bridge.geolocation.GeoLocationBridge;
import com.sixthsensegames.client.android2me.bridge.geolocation.GeoLocationData;
import com.sixthsensegames.client.android2me.bridge.geolocation.GeoLocationListener;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import unnamed.LocationUpdateListener;

public class GeoLocationHelper implements GeoLocationBridge {

    public GeoLocationHelper() {
    }

    @Override
    public void getLocation(final GeoLocationListener listener) {
        // Built before the saved-location check, but registered only when no saved location
        // exists.
        final LocationUpdateListener listenerInternal = new LocationUpdateListener() {

            @Override
            public void onLocationChanged(Location location) {
                // Stop further location updates after the first one
                GeoLocationClient.removeGeoLocationUpdates(this);

                System.out.println("onLocationChanged: location = " + location);

                GeoLocationData locationData = new GeoLocationData();
                locationData.latitude = location.getLatitude();
                System.out.println("getLastLocation: latitude = "
                        + locationData.latitude);

                locationData.longitude = location.getLongitude();
                System.out.println("getLastLocation: longitude = "
                        + locationData.longitude);

                locationData = detectLocality(locationData);
                listener.geoLocationDataReceived(locationData);

            }
        };

        Location location = GeoLocationClient.getLastSavedLocation();
        System.out.println("getLastLocation: location = " + location);
        // A cached fix answers at once on the calling thread without waiting for a new one. When
        // there is no client, the update request below does nothing and the listener is never
        // called.
        if (location != null) {
            GeoLocationData locationData = new GeoLocationData();
            locationData.latitude = location.getLatitude();
            System.out.println("getLastLocation: latitude = "
                    + locationData.latitude);

            locationData.longitude = location.getLongitude();
            System.out.println("getLastLocation: longitude = "
                    + locationData.longitude);

            locationData = detectLocality(locationData);

            listener.geoLocationDataReceived(locationData);

        } else {
            LocationRequest request = new LocationRequest();
            request.ns();
            request.nt();
            request.nu();
            GeoLocationClient.requestGeoLocationUpdates(request, listenerInternal);
        }
    }

    /**
     * Runs a reverse lookup for at most one address in English and writes its locality and country
     * name into the same object it returns. City and country keep their earlier values when no
     * geocoder exists, when the lookup finds nothing, or when it throws IOException.
     */
    GeoLocationData detectLocality(GeoLocationData locationData) {
        Address address = null;
        if (Geocoder.isPresent()) {
          Geocoder gcd = new Geocoder(J2ABMIDletActivity.DEFAULT_ACTIVITY, Locale.ENGLISH);
          List<Address> addresses;
          try {
            addresses = gcd.getFromLocation(locationData.latitude, locationData.longitude,
                1);
            if (addresses != null && !addresses.isEmpty()) {
                address = addresses.get(0);
            } else {
                System.out.println("Addresses list is empty for this location");
            }
        } catch (IOException e) {
            System.out.println("Can't determine address: ");
            e.printStackTrace();
        }

          if (address != null) {
              System.out.println("Address has been successfully determined: " + address);
              // Both fields come from the same first address, so city and country always describe
              // one result.
              locationData.city = address.getLocality();
              locationData.country = address.getCountryName();
          }

        } else {
          System.out.println("GeoCoder is not available - can't detect country and city");
        }

        return locationData;
    }

}
