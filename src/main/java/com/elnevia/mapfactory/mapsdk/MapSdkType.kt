/*
 * Lists the map SDKs, each with a numeric id, a display name (used in MapFrameworkFactory's error
 * messages) and a token string.
 */
package com.elnevia.mapfactory.mapsdk

enum class MapSdkType(val id: Int, val mapName: String, val token: String) {
    GOOGLE(0, "Google Maps", ""),
    MAPBOX(
        1, "Mapbox (BETA)",
        "YOUR_MAPBOX_ACCESS_TOKEN"
    ),
    AMAP(2, "Autonavi", "YOUR_AMAP_API_KEY");
}
