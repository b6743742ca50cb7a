/*
 * Small helpers for list removal and marker icon offsets.
 */
package com.elnevia.mapbox

import androidx.annotation.RequiresApi
import com.elnevia.mapconnector.model.MarkerConfiguration

@RequiresApi(android.os.Build.VERSION_CODES.N)
fun <E> MutableList<E>.removeIfCondition(predicate: (E) -> Boolean): Boolean {
    return removeIf(predicate)
}

/**
 * Examples: yAnchor 0.5 gives 15; yAnchor 1 gives 6 below zoomState 2, otherwise -6.
 */
internal fun MarkerConfiguration.computeYTranslation(): Float {
    return when {
        this.yAnchor == 0.5f -> 30f * this.yAnchor
        this.zoomState < 2F -> 6f * this.yAnchor
        else -> -6f * this.yAnchor
    }
}
