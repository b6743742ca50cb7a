package com.elnevia.feature.ads;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.elnevia.feature.ads";

  public static final String BUILD_TYPE = "release";

  public static final String TEST_AD_UNIT_ID = "/21775744923/example/adaptive-banner";

  public static final String TEST_SAVE_LOCATION_REWARDED_AD_UNIT_ID = "/21775744923/example/rewarded";

  public static final String TEST_INTERSTITIAL_AD_UNIT_ID = "/21775744923/example/interstitial";

  public static final String LIVE_AD_UNIT_ID = "/NETWORK_CODE/android_home_screen_top";

  public static final String LIVE_SAVE_LOCATION_REWARDED_AD_UNIT_ID =
      "/NETWORK_CODE/android_saved_locations_rewarded";

  public static final String LIVE_INTERSTITIAL_AD_UNIT_ID =
      "/NETWORK_CODE/android_navigate_interstitial";

  public static final String QA_PREBID_SERVER_URL = "http://127.0.0.1:18080/openrtb2/auction";

  public static final String TEST_PREBID_PRIMARY_SERVER_URL =
      "https://pbs.staging.example/openrtb2/auction";

  public static final String TEST_PREBID_CANDIDATE_SERVER_URL =
      "https://pbs-candidate.staging.example/openrtb2/auction";

  public static final String TEST_ADS_REMOTE_CONFIG_URL =
      "https://config.staging.example/am-config/config-android.json";

  public static final String TEST_MEASUREMENT_PRIMARY_URL =
      "https://collector.staging.example/web-event-collector-nonprod";

  public static final String TEST_MEASUREMENT_CANDIDATE_URL =
      "https://collector.staging.example/web-event-collector-nonprod";

  public static final String LIVE_APP_MANAGED_AD_UNIT_ID =
      "/NETWORK_CODE/android_home_screen_top_client_refresh";

  public static final String TEST_APP_MANAGED_AD_UNIT_ID =
      "/NETWORK_CODE/android_home_screen_top_staging";

  public static final String LIVE_PREBID_PRIMARY_SERVER_URL =
      "https://pbs.live.example/openrtb2/auction";

  public static final String LIVE_PREBID_CANDIDATE_SERVER_URL = "";

  public static final String LIVE_MEASUREMENT_PRIMARY_URL =
      "https://collector.live.example/web-event-collector-production";

  public static final String LIVE_MEASUREMENT_CANDIDATE_URL = "";

  public static final String LIVE_ADS_REMOTE_CONFIG_URL =
      "https://config.live.example/am-config/config-android.json";

  public static final String ADS_CLIENT_CONTRACT_ID = "android_ads_v4";

  public static final String GMA_NEXT_GEN_SDK_VERSION = "1.2.1";
}
