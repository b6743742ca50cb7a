/*
 * Builds one MapDrawer for a given map at construction time, joining a grid drawer, a saved-square
 * drawer and a selected-square drawer. All three create map objects through the same
 * mapObjectCreatorDelegate. They also share one ObjectCreatorUtils and one ZoomLevels. Grid lines
 * come from the W3wSdk instance and snapshots from the map.
 */
package com.elnevia.android.ui.map

import android.content.Context
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.android.R
import com.elnevia.android.ui.map.handlers.LabelProviderImpl
import com.elnevia.mapconnector.wrappers.MapWrapper
import com.elnevia.mapgridoverlay.ObjectCreatorUtils
import com.elnevia.mapgridoverlay.data.ZoomLevels
import com.elnevia.mapgridoverlay.drawers.DefaultMiddleSquareColorProvider
import com.elnevia.mapgridoverlay.drawers.GridDrawerFactory
import com.elnevia.mapgridoverlay.drawers.MapDrawer
import com.elnevia.mapgridoverlay.drawers.SavedSquareDrawer
import com.elnevia.mapgridoverlay.drawers.SelectedSquareDrawer
import com.elnevia.mapgridoverlay.providers.MapObjectCreatorDelegate
import com.elnevia.mapgridoverlay.wrappers.MiddleBoxProviderImpl
import com.elnevia.sdkwrapper.W3wSdk

class MapDrawerWrapper(map: MapWrapper, context: Context) {
    internal val middleSquareColorProvider = DefaultMiddleSquareColorProvider()
    internal val mapObjectCreatorDelegate: MapObjectCreatorDelegate =
        MapObjectCreatorDelegateImpl(map.objectCreator)
    /**
     * Keep this after mapObjectCreatorDelegate and middleSquareColorProvider, because initializers
     * run in declaration order and this block reads both. Using run makes gridProvider, zoomLevels
     * and objectCreatorUtils single instances that are passed to every drawer needing them.
     */
    internal val mapDrawer: MapDrawer = run {
        val gridProvider = GridLinesSdkWrapper(W3wSdk.getInstance())
        val zoomLevels = getZoomLevels()
        val objectCreatorUtils = ObjectCreatorUtils()
        MapDrawer(gridProvider,
            zoomLevels,
            GridDrawerFactory.getGridDrawer(
                mapObjectCreatorDelegate,
                MiddleBoxProviderImpl(gridProvider),
                objectCreatorUtils
            ),
            SavedSquareDrawer(
                mapObjectCreatorDelegate,
                R.drawable.overlay_red,
                zoomLevels,
                LabelProviderImpl(context),
                objectCreatorUtils
            ),
            SelectedSquareDrawer(
                mapObjectCreatorDelegate,
                objectCreatorUtils,
                zoomLevels,
                middleSquareColorProvider
            ),
            SnapshotProviderImpl(map)
        ).apply {
            // The analytics callback is attached once the drawer is built, so it receives the
            // drawer's grid events.
            setCallback(GridAnalyticsWrapper(AnalyticsEventsFactory.getInstance()))
        }
    }

    /**
     @return zoom levels used by the grid drawers
     * */
    private fun getZoomLevels(): ZoomLevels {
        // The first two breakpoints are both 19f, so there are two distinct thresholds: 19 and 20.
        return ZoomLevels(
            zoomBreakpoint1 = 19f,
            zoomBreakpoint2 = 19f,
            zoomBreakpoint3 = 20f,
            cellSize = 60f
        )
    }
}
