package com.pelnolio.pms.sync;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.pelnolio.pms.sync";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "early_access1";
  public static final String ENDPOINT = "https://api.example";
  public static final String ADMIN_LOGIN = "null";
  public static final String ADMIN_PASS = "null";
  public static final String NONADMIN_LOGIN = "null";
  public static final String NONADMIN_PASS = "null";
}
