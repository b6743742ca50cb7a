/*
 * Bundles the map component's settings into immutable data classes, each built by a factory
 * function whose every parameter has a default. The factories nest: defaultLayoutConfig calls
 * defaultButtonsLayoutConfig, and defaultMapConfig calls defaultGridLinesConfig and
 * defaultButtonConfig. Because of this, a call with no arguments gives a complete settings tree.
 * The grid factory has no zoom parameters and sets both zoom fields to
 * MIN_SUPPORT_GRID_ZOOM_LEVEL.
 */
package com.elnevia.components.compose.maps

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.elnevia.design.library.ui.models.DisplayUnits

/**
 * Default configurations of [W3WMapComponent].
 */
object W3WMapDefaults {
    /** Zoom from which the 3 m grid, filled squares and the selected square are drawn. */
    const val MIN_SUPPORT_GRID_ZOOM_LEVEL = 19f

    /**
     * Padding around the map content plus the placement of the button column. defaultLayoutConfig
     * gives zero content padding.
     */
    data class LayoutConfig(
        val contentPadding: PaddingValues,
        val buttonsLayoutConfig: ButtonsLayoutConfig
    )

    /**
     * defaultButtonsLayoutConfig gives 16 dp of padding and BottomEnd alignment.
     */
    data class ButtonsLayoutConfig(
        val padding: PaddingValues,
        val buttonAlignment: ButtonAlignment
    )

    /**
     * The map's own settings, holding the grid and button configs. darkModeCustomJsonStyle is
     * nullable and defaults to null.
     */
    data class MapConfig(
        val darkModeCustomJsonStyle: String?,
        val isCompassButtonEnabled: Boolean,
        val doubleTapEnable: Boolean,
        val gridLinesConfig: GridLinesConfig,
        val buttonConfig: ButtonConfig
    )

    /** The grid is drawn from [maxZoomLevel], its furthest-out zoom, in; [minZoomLevel] does not limit it. */
    data class GridLinesConfig(
        val isGridEnabled: Boolean,
        val gridColor: Color,
        val gridColorDarkMode: Color,
        val gridLineWidth: Dp,
        val minZoomLevel: Float,
        val maxZoomLevel: Float
    )

    /**
     * defaultButtonConfig turns all three features on and uses DisplayUnits.SYSTEM.
     */
    data class ButtonConfig(
        val isMapSwitchFeatureEnabled: Boolean,
        val isMyLocationFeatureEnabled: Boolean,
        val isRecallFeatureEnabled: Boolean,
        val selectedUnit: DisplayUnits
    )

    fun defaultLayoutConfig(
        layoutPadding: PaddingValues = PaddingValues(0.dp),
        buttonsLayoutConfig: ButtonsLayoutConfig = defaultButtonsLayoutConfig()
    ) = LayoutConfig(contentPadding = layoutPadding, buttonsLayoutConfig = buttonsLayoutConfig)

    fun defaultButtonsLayoutConfig(
        layoutPadding: PaddingValues = PaddingValues(16.dp),
        buttonAlignment: ButtonAlignment = ButtonAlignment.BottomEnd
    ) = ButtonsLayoutConfig(padding = layoutPadding, buttonAlignment = buttonAlignment)

    fun defaultMapConfig(
        darkModeCustomJsonStyle: String? = null,
        isCompassButtonEnabled: Boolean = true,
        doubleTapEnable: Boolean = true,
        gridLinesConfig: GridLinesConfig = defaultGridLinesConfig(),
        buttonsConfiguration: ButtonConfig = defaultButtonConfig()
    ) = MapConfig(
        darkModeCustomJsonStyle = darkModeCustomJsonStyle,
        isCompassButtonEnabled = isCompassButtonEnabled,
        doubleTapEnable = doubleTapEnable,
        gridLinesConfig = gridLinesConfig,
        buttonConfig = buttonsConfiguration
    )

    /**
     * minZoomLevel and maxZoomLevel both get 19, so this factory cannot set a zoom range. Both
     * default colours share the low alpha byte 0x29, so the grid is drawn translucent.
     */
    fun defaultGridLinesConfig(
        isGridEnabled: Boolean = true,
        gridColor: Color = Color(0x29697F8D),
        gridColorDarkMode: Color = Color(0x29FFFFFF),
        gridLineWidth: Dp = 1.dp
    ) = GridLinesConfig(
        isGridEnabled = isGridEnabled,
        gridColor = gridColor,
        gridColorDarkMode = gridColorDarkMode,
        gridLineWidth = gridLineWidth,
        minZoomLevel = MIN_SUPPORT_GRID_ZOOM_LEVEL,
        maxZoomLevel = MIN_SUPPORT_GRID_ZOOM_LEVEL
    )

    fun defaultButtonConfig(
        isMapSwitchFeatureEnabled: Boolean = true,
        isMyLocationFeatureEnabled: Boolean = true,
        isRecallFeatureEnabled: Boolean = true,
        selectedUnit: DisplayUnits = DisplayUnits.SYSTEM
    ) = ButtonConfig(
        isMapSwitchFeatureEnabled = isMapSwitchFeatureEnabled,
        isMyLocationFeatureEnabled = isMyLocationFeatureEnabled,
        isRecallFeatureEnabled = isRecallFeatureEnabled,
        selectedUnit = selectedUnit
    )
}
