package com.pelnolio.pms.commons;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.pelnolio.pms.commons";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "early_access1";
  public static final String ENDPOINT = "https://api.example";
}
