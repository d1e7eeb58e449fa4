package app.config;

/**
 * Marker type that declares nothing beyond BaseListener.
 */
public interface TableEventListener extends BaseListener {
}
