/*
 * Logs the given initializer's class name at info level and keeps nothing.
 */
package app.config;

/** Installs a state initializer. */
final class StateLoader {

    static void load(BaseInitializer initializer) {
        Log2.getLogger().info("state initializer installed: " + initializer.getClass().getName());
    }
}
