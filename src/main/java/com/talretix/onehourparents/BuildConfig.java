package com.talretix.onehourparents;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.talretix.onehourparents";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "YJJ_YYB";
  public static final int VERSION_CODE = 52;
  public static final String VERSION_NAME = "2.4.16";
  public static final int CUR_VERSION = 0;
  public static final boolean LOG_DEBUG = false;
}
