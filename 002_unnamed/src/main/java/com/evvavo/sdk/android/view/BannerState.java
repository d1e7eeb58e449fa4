/*
 * Two load states of a banner: still loading, or loaded.
 */
package com.evvavo.sdk.android.view;

public enum BannerState {
    LOADING, LOADED
}
