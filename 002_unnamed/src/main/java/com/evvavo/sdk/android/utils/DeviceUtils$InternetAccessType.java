package com.evvavo.sdk.android.utils;

/**
 * Mobile means cellular of unrecognised generation. Unknown means no usable network info.
 */
public enum DeviceUtils$InternetAccessType {
    Wifi,
    Mobile,
    G2,
    G2_5,
    G3,
    G3_5,
    G4,
    Iden,
    Unknown,
}
