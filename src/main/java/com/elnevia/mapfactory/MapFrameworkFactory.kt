/*
 * Turns a MapSdkType into an SDK-specific fragment wrapper or map initializer, which callers then
 * use only through the shared MapFragmentWrapper and MapInitializer types. The factory keeps no
 * state, and each call constructs a fresh object. Only GOOGLE and MAPBOX have branches. Any other
 * value, such as AMAP, reaches else and throws IllegalArgumentException with the type's mapName in
 * the message.
 */
package com.elnevia.mapfactory

import androidx.fragment.app.Fragment
import com.elnevia.googlemapscomponent.GoogleMapFragmentWrapper
import com.elnevia.googlemapscomponent.GoogleMapInitializer
import com.elnevia.mapbox.MapBoxMapFragmentWrapper
import com.elnevia.mapbox.MapBoxMapInitializer
import com.elnevia.mapconnector.wrappers.MapFragmentWrapper
import com.elnevia.mapconnector.wrappers.MapInitializer
import com.elnevia.mapfactory.mapsdk.MapSdkType

class MapFrameworkFactory {
    companion object {
        /**
         * This variant builds the wrapper without a host fragment. For example, MAPBOX gives
         * MapBoxMapFragmentWrapper() and AMAP throws.
         */
        fun getMapFragmentWrapper(mapSdkType: MapSdkType): MapFragmentWrapper {
            return when (mapSdkType) {
                MapSdkType.GOOGLE -> GoogleMapFragmentWrapper()
                MapSdkType.MAPBOX -> MapBoxMapFragmentWrapper()
                else -> throw IllegalArgumentException("Unsupported MapSdkType: ${mapSdkType.mapName}")
            }
        }

        /**
         * Dispatches the same way as the no-fragment overload but passes the given fragment to the
         * wrapper's constructor, so both overloads must support the same set of SDKs.
         */
        fun getMapFragmentWrapper(
            mapSdkType: MapSdkType,
            fragment: Fragment
        ): MapFragmentWrapper {
            return when (mapSdkType) {
                MapSdkType.GOOGLE -> GoogleMapFragmentWrapper(fragment)
                MapSdkType.MAPBOX -> MapBoxMapFragmentWrapper(fragment)
                else -> throw IllegalArgumentException("Unsupported MapSdkType: ${mapSdkType.mapName}")
            }
        }

        /**
         * Returns the initializer for the chosen SDK. GOOGLE gives GoogleMapInitializer, MAPBOX
         * gives MapBoxMapInitializer, and AMAP throws.
         */
        fun getMapInitializer(mapSdkType: MapSdkType): MapInitializer {
            return when (mapSdkType) {
                MapSdkType.GOOGLE -> GoogleMapInitializer()
                MapSdkType.MAPBOX -> MapBoxMapInitializer()
                else -> throw IllegalArgumentException("Unsupported MapSdkType: ${mapSdkType.mapName}")
            }
        }
    }
}
