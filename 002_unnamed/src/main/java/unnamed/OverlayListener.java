/*
 * Callbacks for an overlay: a failure with a message, or its hiding.
 */
package unnamed;

public interface OverlayListener {
    void onFailure(String message);

    void onHide();
}
