package app.config;

/** Usage events; the game has no analytics service, so they go to the log. */
final class Analytics {
    static void trackEvent(String category, String action, String label, Long value) {
        Log2.getLogger().info("event " + category + "/" + action + "/" + label + " " + value);
    }
}
