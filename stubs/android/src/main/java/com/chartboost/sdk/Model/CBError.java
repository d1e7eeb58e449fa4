package com.chartboost.sdk.Model;

/**
 * Stand-in for the Chartboost SDK's error kinds.
 */
public class CBError {
    public enum CBImpressionError {
        INTERNAL,
        NO_AD_FOUND
    }
}
