package app.config;

/**
 * Marker type that declares nothing beyond ServiceListener.
 */
public interface TableEventListener extends ServiceListener {
}
