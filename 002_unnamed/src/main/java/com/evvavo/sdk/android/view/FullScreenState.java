/*
 * Load states of a fullscreen ad: initial, loading, loaded.
 */
package com.evvavo.sdk.android.view;

public enum FullScreenState {
    INITIAL, LOADING, LOADED
}
