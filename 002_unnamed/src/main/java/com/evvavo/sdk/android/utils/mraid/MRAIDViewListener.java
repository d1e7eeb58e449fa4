/*
 * Callbacks for an MRAIDView's load, expand and close, and a resize request answered by a boolean.
 */
package com.evvavo.sdk.android.utils.mraid;

public interface MRAIDViewListener {
    void mraidViewLoaded(MRAIDView mraidView);

    void mraidViewExpand(MRAIDView mraidView);

    void mraidViewClose(MRAIDView mraidView);

    boolean mraidViewResize(MRAIDView mraidView, int width, int height, int offsetX, int offsetY);
}
