package com.ixvitor.app;

/**
 * Automatically generated file. DO NOT MODIFY THE FIELDS ARE IN THIS FILE.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixvitor.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "en";
  public static final int VERSION_CODE = 60;
  public static final String VERSION_NAME = "2.1.1";
  public static final int APP_TYPE = 1;
}
