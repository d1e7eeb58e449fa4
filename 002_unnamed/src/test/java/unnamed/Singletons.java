/*
 * Uses reflection to set the static singleton fields of the mediation, ad bridges and settings to
 * null, and empties listener and cache collections held by the ad SDK classes. Tests call reset()
 * before building their activity, so the next lookups start from null rather than from an earlier
 * test's objects.
 */
package unnamed;

import java.lang.reflect.Field;

/**
 * Robolectric keeps static state between tests: these tests start the mediation afresh, with no
 * listener of an earlier test left in the ad SDK stand-ins.
 */
public final class Singletons {
    public static void reset() throws Exception {
        clear(ServiceLocator.class, "manager");
        clear(MediationEventLogger.class, "instance");
        clear(AdsPublisherAgent.class, "instance");
        clear(AppSettings.class, "instance");
        clear(Class.forName("com.valvoro.client.j2me.services.advertisement.supersonic.SupersonicMediationVideoNetwork"), "mInstance");
        clear(Class.forName("com.valvoro.client.j2me.services.advertisement.appodeal.AppodealBridgeImpl"), "impl");
        clear(Class.forName("com.valvoro.client.j2me.services.advertisement.moneytap.MoneyTapBridgeImpl"), "impl");
        empty(com.jirbo.adcolony.AdColony.class, "v4vcListeners");
        empty(com.jirbo.adcolony.AdColony.class, "availabilityListeners");
        empty(com.chartboost.sdk.Chartboost.class, "cachedRewardedVideos");
    }

    /**
     * Empties the collection in place rather than nulling it, so code that reads the field still
     * finds a non-null collection.
     */
    private static void empty(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        ((java.util.Collection<?>) field.get(null)).clear();
    }

    /**
     * Works only on static fields: set with a null target throws for an instance field.
     */
    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
