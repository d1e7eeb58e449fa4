package app.config;

/**
 * Makes a container scroll while enabled; scrolling to its end asks the listener for fresh data.
 */
public final class Scroller {

    private final ComponentContainer content;

    public Scroller(ComponentContainer content, UpdateListener listener, boolean enabled) {
        this.content = content;
        content.endListener = listener;
        setEnabled(enabled);
    }

    public void setEnabled(boolean enabled) {
        content.setScrollable(enabled);
        if (!enabled) {
            content.scrollBy(-content.scrollY);
        }
    }
}
