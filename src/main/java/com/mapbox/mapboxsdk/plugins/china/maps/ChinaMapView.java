/*
 * A MapView that routes its startup options through MapboxMapChinaOptions.convert. That call
 * points API requests at the China base URL and replaces a missing, empty or default streets style
 * with the streets style that has Chinese labels.
 */
package com.mapbox.mapboxsdk.plugins.china.maps;

import android.content.Context;
import android.util.AttributeSet;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMapOptions;

public class ChinaMapView extends MapView {

  public ChinaMapView(Context context) {
    super(context);
  }

  public ChinaMapView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
  }

  public ChinaMapView(Context context, AttributeSet attributeSet, int styleSub) {
    super(context, attributeSet, styleSub);
  }

  @Override
  protected void initialize(Context context, MapboxMapOptions options) {
    super.initialize(context, MapboxMapChinaOptions.convert(options));
  }
}
