package app.config;

/** Brackets the loading of the game's resources at start and logs how long it took. */
final class ResourceLoader {

    private static long startTime;

    static void start() {
        startTime = System.currentTimeMillis();
        Log2.getLogger().info("loading resources");
    }

    static void complete() {
        Log2.getLogger().info("resources loaded in " + (System.currentTimeMillis() - startTime) + " ms");
    }
}
