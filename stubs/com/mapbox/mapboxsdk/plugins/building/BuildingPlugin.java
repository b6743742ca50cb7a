// Stands in for com.mapbox.mapboxsdk.plugins.building.BuildingPlugin (mapbox-android-plugin-building-v9),
// which the registry does not serve (reference-build/versions.md). Only the members the Mapbox map
// wrapper calls: it puts a fill-extrusion layer of the style's buildings on the map and shows or hides it.
package com.mapbox.mapboxsdk.plugins.building;

import androidx.annotation.NonNull;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.FillExtrusionLayer;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;

public final class BuildingPlugin {

    static final String LAYER_ID = "elnevia-3d-buildings";

    private final Style style;

    public BuildingPlugin(@NonNull MapView mapView, @NonNull MapboxMap map, @NonNull Style style) {
        this.style = style;
        if (style.getLayer(LAYER_ID) == null) {
            FillExtrusionLayer layer = new FillExtrusionLayer(LAYER_ID, "composite");
            layer.setSourceLayer("building");
            layer.setMinZoom(15f);
            layer.setProperties(PropertyFactory.visibility(Property.NONE));
            style.addLayer(layer);
        }
    }

    public void setVisibility(boolean visible) {
        if (style.getLayer(LAYER_ID) != null) {
            style.getLayer(LAYER_ID).setProperties(
                    PropertyFactory.visibility(visible ? Property.VISIBLE : Property.NONE));
        }
    }
}
