package unnamed;

/**
 * Hands out the one mediation agent. The agent builds no adapter when it is made, because each
 * adapter asks this locator for it.
 */
public final class ServiceLocator {
    private static InterstitialAdapterManager manager;

    public static synchronized MediationAgent getMediationAgent() {
        if (manager == null) {
            manager = new InterstitialAdapterManager();
        }
        return manager;
    }
}
