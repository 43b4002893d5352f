package com.BriveLia.kolkatapolice;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.BriveLia.kolkatapolice";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 23;
  public static final String VERSION_NAME = "3.2";
}
