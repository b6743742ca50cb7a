/*
 * Lets the activity's component fill in the dependencies of a given MapViewActivity.
 */
package com.elnevia.feature.mapview.ui;

public interface MapViewActivity_GeneratedInjector {
  void injectMapViewActivity(MapViewActivity mapViewActivity);
}
