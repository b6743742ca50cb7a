/*
 * Builds the circle style for the drag indicator. Stroke width scales with the current map zoom.
 * Stroke and fill colors depend on whether the map uses its normal color scheme.
 */
package com.elnevia.android.ui.map.handlers

import com.elnevia.android.ui.map.uimodels.CircleViewUiModel
import com.elnevia.mapconnector.wrappers.MapWrapper
import com.elnevia.mapgridoverlay.drawers.DefaultMiddleSquareColorProvider
import com.elnevia.mapgridoverlay.drawers.DefaultStrokeWidthProvider

class DragCircleUiModelProvider {
    private val strokeWidthProvider = DefaultStrokeWidthProvider()
    private val middleSquareColorProvider = DefaultMiddleSquareColorProvider()

    fun provideDragCircleUiModel(
        mapWrapper: MapWrapper,
        radius: Float
    ): CircleViewUiModel {
        // Read once, so the stroke and fill colors come from the same map state.
        val normalMapColor = mapWrapper.isNormalMapColor()
        return CircleViewUiModel(
            radius = radius,
            strokeWidth = strokeWidthProvider.getStrokeWidth(mapWrapper.zoom.toFloat()),
            strokeColor = middleSquareColorProvider.getStrokeColor(normalMapColor),
            fillColor = middleSquareColorProvider.getFillColorWithAlpha(normalMapColor)
        )
    }
}
