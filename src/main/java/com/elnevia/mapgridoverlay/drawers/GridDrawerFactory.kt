package com.elnevia.mapgridoverlay.drawers

import com.elnevia.mapgridoverlay.ObjectCreatorUtils
import com.elnevia.mapgridoverlay.providers.MapObjectCreatorDelegate
import com.elnevia.mapgridoverlay.providers.MiddleBoxProvider

/**
 * ### Factory object for GridDrawer objects
 */
object GridDrawerFactory {
    /**
     * Get a [Drawer] Object
     *
     * @param mapObjectCreatorDelegate a provider of complex drawable objects
     * @param middleBoxProvider a provider of boxes and their edges
     *
     * @return [Drawer]
     */
    fun getGridDrawer(
        mapObjectCreatorDelegate: MapObjectCreatorDelegate,
        middleBoxProvider: MiddleBoxProvider,
        objectCreatorUtils: ObjectCreatorUtils
    ): Drawer {
        // Each call builds a new GridDrawerImpl with its own pair of polylines, so two drawers
        // would put two separate sets of grid lines on the map.
        return GridDrawerImpl(mapObjectCreatorDelegate, middleBoxProvider, objectCreatorUtils)
    }
}
