/*
 * The three kinds of banner: standard, fullscreen and video.
 */
package com.evvavo.sdk.android.view;

public enum BannerType {
    STANDARD, FULLSCREEN, VIDEO
}
