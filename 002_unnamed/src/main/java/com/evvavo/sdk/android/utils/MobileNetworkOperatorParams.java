/*
 * Holds the network operator name with the mobile country and network codes, filled by
 * DeviceUtils.getMobileNetworkOperatorParams.
 */
package com.evvavo.sdk.android.utils;

public class MobileNetworkOperatorParams {
    public String name;
    public int mcc;
    public int mnc;

    public MobileNetworkOperatorParams() {
        // The name starts as an empty string, so it is never null unless assigned later.
        name = "";
    }

    /**
     * Copies each field of params, which must not be null.
     */
    public MobileNetworkOperatorParams(MobileNetworkOperatorParams params) {
        this.name = params.name;
        this.mcc = params.mcc;
        this.mnc = params.mnc;
    }
}
