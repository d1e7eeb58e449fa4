package com.evvavo.sdk.android.device;

/**
 * An installed application, by its package name.
 */
public class ApplicationInfo {
    public String packageName;

    public ApplicationInfo(String packageName) {
        this.packageName = packageName;
    }
}
