package com.elnevia.androidwrapper;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.elnevia.androidwrapper";
  public static final String BUILD_TYPE = "release";
  public static final String PRE_PROD_API_KEY = "null";
  public static final String PRE_PROD_API_URL = "null";
  public static final String LIBRARY_VERSION = "4.1.1";
  public static final String TEXT_API_VERSION = "v3";
  public static final String VOICE_API_VERSION = "v1";
  public static final String BASE_TEXT_API_ENDPOINT = "https://api.elnevia.com";
  public static final String BASE_VOICE_API_ENDPOINT = "voiceapi.elnevia.com";
}
