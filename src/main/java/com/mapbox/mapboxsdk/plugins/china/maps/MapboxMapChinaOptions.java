package com.mapbox.mapboxsdk.plugins.china.maps;

import com.mapbox.mapboxsdk.maps.MapboxMapOptions;
import com.mapbox.mapboxsdk.plugins.china.constants.ChinaStyle;

public class MapboxMapChinaOptions extends MapboxMapOptions {

  /**
   * Converts the default mapbox options into the custom one for china.
   *
   * @param options the default map options that we are converting into the China options
   * @return the converted options
   */
  public static MapboxMapOptions convert(MapboxMapOptions options) {
    // China base api url
    options.apiBaseUrl("https://api.mapbox.cn");
    // We need to check the style manually since the styleUrl which exists in the MapboxMapOptions is null as default
    String styleUrl = options.getStyleUrl();
    // Null, empty and the default streets URL all get the Chinese streets style; any other custom
    // style URL is left unchanged.
    if (styleUrl == null
        || styleUrl.isEmpty()
        || styleUrl.equals("mapbox://styles/mapbox/streets-v10")) {
      options.styleUrl(ChinaStyle.MAPBOX_STREETS_CHINESE);
    }
    // Returns the same object it was given, not a new MapboxMapChinaOptions; a null argument fails
    // on the first call.
    return options;
  }
}
