package com.valvoro.client.android.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stands in for the J2ME-on-Android host's activity, which is not rebuilt: it runs no MIDlet. It is
 * the Android start: it publishes itself as DEFAULT_ACTIVITY, creates the app's parts that need it
 * and forwards its lifecycle and activity results to them. It finds those parts by class name, as
 * the game finds its bridges, since this module is built before the app's code.
 */
public class J2ABMIDletActivity extends Activity {

    public static final String LOG_TAG = "J2ABMIDletActivity";

    /** The running activity; set before any bridge is made. */
    public static J2ABMIDletActivity DEFAULT_ACTIVITY;

    private static final String GEO_LOCATION_CLIENT = "com.valvoro.client.j2me.services.geolocation.GeoLocationClient";

    private Object gpHelper;
    private Object googleBillingService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DEFAULT_ACTIVITY = this;
        call(null, GEO_LOCATION_CLIENT, "init", new Class[0]);
        gpHelper = call(null, "com.valvoro.client.j2me.authentication.google.GpHelper", "getInstance",
                new Class[] {Activity.class}, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        call(null, GEO_LOCATION_CLIENT, "connectInstance", new Class[0]);
    }

    @Override
    protected void onStop() {
        call(null, GEO_LOCATION_CLIENT, "disconnectInstance", new Class[0]);
        super.onStop();
    }

    /** The billing service registers itself here to get the purchase flow's result. */
    public void setGoogleBillingService(Object service) {
        googleBillingService = service;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Class[] types = {int.class, int.class, Intent.class};
        call(googleBillingService, null, "onActivityResult", types, requestCode, resultCode, data);
        call(gpHelper, null, "onActivityResult", types, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        call(googleBillingService, null, "onDestroy", new Class[0]);
        call(gpHelper, null, "onDestroy", new Class[0]);
        super.onDestroy();
    }

    // Calls a method of the part, or a static one of the named class; an absent part is skipped.
    private static Object call(Object part, String className, String method, Class[] types, Object... args) {
        try {
            if (part == null && className == null) {
                return null;
            }
            Class type = part != null ? part.getClass() : Class.forName(className);
            return type.getMethod(method, types).invoke(part, args);
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
