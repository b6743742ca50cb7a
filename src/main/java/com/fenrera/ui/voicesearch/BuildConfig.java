package com.fenrera.ui.voicesearch;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.fenrera.ui.voicesearch";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "normalInternational";
  public static final boolean IS_BETA = false;
  public static final boolean IS_CHINA = false;

  // Fields from product flavor: normal
  public static final String FLAVOR_flavor = "normal";

  // Fields from product flavor: international
  public static final String FLAVOR_type = "international";
}
