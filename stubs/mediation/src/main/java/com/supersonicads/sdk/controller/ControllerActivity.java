package com.supersonicads.sdk.controller;

import android.app.Activity;

/**
 * Stand-in for Supersonic's activity that shows the controller's ads full screen. It shows
 * nothing; it keeps the orientation it is to lock to (beE: 0 portrait, 1 landscape, 2 as the
 * device).
 */
public class ControllerActivity extends Activity {
    public int beE;
    private int orientation;

    public static void a(ControllerActivity activity, int orientation) {
        activity.orientation = orientation;
    }

    public static int a(ControllerActivity activity) {
        return activity.orientation;
    }
}
