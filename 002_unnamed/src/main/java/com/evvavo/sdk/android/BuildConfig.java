package com.evvavo.sdk.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.evvavo.sdk.android";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "lite";
  public static final int VERSION_CODE = 11201;
  public static final String VERSION_NAME = "-lite";
}
