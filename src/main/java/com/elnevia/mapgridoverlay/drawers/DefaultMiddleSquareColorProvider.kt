/*
 * Supplies fixed colours keyed only on whether the map is normal: a black fill and a fixed dark
 * RGB stroke on a normal map, and a white fill and white stroke otherwise.
 */
package com.elnevia.mapgridoverlay.drawers

import android.graphics.Color
import kotlin.math.roundToInt

private const val FILL_ALPHA = 0.0f
private const val FILL_CART = 0
private const val FILL_SAT = 255

class DefaultMiddleSquareColorProvider: MiddleSquareColorProvider {
    override fun getFillColor(isMapNormal: Boolean) = if (isMapNormal) Color.rgb(FILL_CART, FILL_CART, FILL_CART) else Color.rgb(FILL_SAT, FILL_SAT, FILL_SAT)

    /**
     * The 0..1 fill alpha is scaled to 0..255, so with FILL_ALPHA at 0.0 this gives argb alpha 0
     * and a fully transparent colour.
     */
    override fun getFillColorWithAlpha(isMapNormal: Boolean) =
        (getFillAlpha(isMapNormal) * 255).roundToInt().let { if (isMapNormal) Color.argb(it, FILL_CART, FILL_CART, FILL_CART) else Color.argb(it, FILL_SAT, FILL_SAT, FILL_SAT) }

    override fun getStrokeColor(isMapNormal: Boolean) = if (isMapNormal) Color.rgb(7, 47, 74) else Color.rgb(255, 255, 255)

    override fun getFillAlpha(isMapNormal: Boolean) = FILL_ALPHA

}
