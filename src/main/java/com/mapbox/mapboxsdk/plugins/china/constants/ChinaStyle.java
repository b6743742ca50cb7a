package com.mapbox.mapboxsdk.plugins.china.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Holder for the Mapbox style URLs that carry Chinese text labels; it has only static constants
 * and cannot be instantiated.
 */
public class ChinaStyle {

  private ChinaStyle() {
    // Class can not be instantiated
  }

  /**
   * Streets style with Chinese text labels
   */
  public static final String MAPBOX_STREETS_CHINESE = "mapbox://styles/mapbox/streets-zh-v1";

  /**
   * Light style with Chinese text labels
   */
  public static final String MAPBOX_LIGHT_CHINESE = "mapbox://styles/mapbox/light-zh-v1";

  /**
   * Dark style with Chinese text labels
   */
  public static final String MAPBOX_DARK_CHINESE = "mapbox://styles/mapbox/dark-zh-v1";

  /**
   * Kept only in source, so this annotation is dropped at compile time and has no effect at
   * runtime.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface ChinaStyleUrl {
  }
}
