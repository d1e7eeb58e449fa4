package app.config;

/** The shared state initializer; current is the one installed. */
public class BaseInitializer {
    public static BaseInitializer current;
}
