package com.syrotor;

public final class BuildConfig {

  public static final String APPLICATION_ID = "com.syrotor";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "应用汇";
  public static final int VERSION_CODE = 217;
  public static final String VERSION_NAME = "4.6.3";
}
