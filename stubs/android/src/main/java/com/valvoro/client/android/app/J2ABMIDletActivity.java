package com.valvoro.client.android.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.appodeal.ads.Appodeal;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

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
    private static final String ADS = "com.valvoro.client.j2me.services.advertisement.";
    private static final String APPODEAL = ADS + "appodeal.AppodealBridgeImpl";
    private static final String MONEYTAP = ADS + "moneytap.MoneyTapBridgeImpl";

    private Object gpHelper;
    private Object googleBillingService;
    private Object supersonic;
    private Object galleryPhotoInputConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DEFAULT_ACTIVITY = this;
        call(null, GEO_LOCATION_CLIENT, "init", new Class[0]);
        gpHelper = call(null, "com.valvoro.client.j2me.authentication.google.GpHelper", "getInstance",
                new Class[] {Activity.class}, this);
        startAds();
    }

    /**
     * Points the ads SDK at its server, starts the ad networks the bridges show and the rewarded
     * video of the mediation, and registers the relays of the networks' events.
     */
    private void startAds() {
        call(null, "com.evvavo.sdk.android.Ads", "init", new Class[] {String.class}, getString(resource("evvavo_server_url", "string")));
        Appodeal.initialize(this, getString(resource("appodeal_app_key", "string")), Appodeal.INTERSTITIAL | Appodeal.VIDEO);
        Object unityAds = call(null, ADS + "unityads.UnityAdsListenerImpl", "getInstance", new Class[0]);
        // The relays come with the app's code.
        if (unityAds != null) {
            UnityAds.init(this, getString(resource("unityads_game_id", "string")), (IUnityAdsListener) unityAds);
            Chartboost.setDelegate((ChartboostDelegate) call(null, ADS + "chartboost.ChartboostDelegateImpl", "getInstance", new Class[0]));
            VunglePub.getInstance().setEventListeners((EventListener) call(null, ADS + "vungle.EventListenerImpl", "getInstance", new Class[0]));
            AdColony.addV4VCListener((AdColonyV4VCListener) call(null, ADS + "adcolony.AdColonyV4VCListenerImpl", "getInstance", new Class[0]));
        }
        supersonic = call(null, ADS + "supersonic.SupersonicMediationVideoNetwork", "getInstance", new Class[0]);
        if (supersonic != null && (Boolean) call(supersonic, null, "isEnabled", new Class[] {Context.class}, this)) {
            call(supersonic, null, "init", new Class[] {Activity.class}, this);
        } else {
            supersonic = null;
        }
    }

    public boolean isAppodealEnabled() {
        return getResources().getBoolean(resource("appodeal_is_enabled", "bool"));
    }

    public boolean isMoneyTapEnabled() {
        return getResources().getBoolean(resource("moneytap_is_enabled", "bool"));
    }

    /** The host's analytics are not rebuilt: the event goes to the log. */
    public void sendAnalyticsEvent(String category, String action, String label, long value) {
        Log.i(LOG_TAG, "analytics " + category + " / " + action + " / " + label + " / " + value);
    }

    private int resource(String name, String type) {
        return getResources().getIdentifier(name, type, getPackageName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        call(null, APPODEAL, "onResume", new Class[0]);
        call(null, MONEYTAP, "onResume", new Class[0]);
        call(supersonic, null, "onResume", new Class[] {Activity.class}, this);
    }

    @Override
    protected void onPause() {
        call(supersonic, null, "onPause", new Class[] {Activity.class}, this);
        super.onPause();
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

    /** A gallery pick registers itself here to get the picked image. */
    public void setGalleryPhotoInputConnection(Object connection) {
        galleryPhotoInputConnection = connection;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Class[] types = {int.class, int.class, Intent.class};
        call(googleBillingService, null, "onActivityResult", types, requestCode, resultCode, data);
        call(gpHelper, null, "onActivityResult", types, requestCode, resultCode, data);
        call(galleryPhotoInputConnection, null, "onActivityResult", types, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        call(googleBillingService, null, "onDestroy", new Class[0]);
        call(gpHelper, null, "onDestroy", new Class[0]);
        call(null, MONEYTAP, "onDestroy", new Class[0]);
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
