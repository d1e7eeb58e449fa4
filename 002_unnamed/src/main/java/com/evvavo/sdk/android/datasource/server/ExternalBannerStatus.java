package com.evvavo.sdk.android.datasource.server;

/**
 * How an external network answered; its name is the "status" an external report sends.
 */
public enum ExternalBannerStatus {
    OK,
    ERROR
}
