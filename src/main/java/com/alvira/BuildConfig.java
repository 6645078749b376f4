package com.alvira;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.alvira";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 309050;
  public static final String VERSION_NAME = "3.9.5";
  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = true;
  public static final boolean IS_HERMES_ENABLED = true;
}
