/*
 * Extension helpers that read a marker's bitmapId as a PinImageKey, choose the selected-pin image
 * for the current map type, and tell saved pins from the selected pin.
 */
package com.elnevia.android.ui.map

import com.elnevia.mapgridoverlay.data.MarkerInfo
import com.elnevia.pinhandler.PinImageKey

/**
 * A null bitmapId gives null; a non-null one must match a PinImageKey constant name or valueOf
 * throws IllegalArgumentException.
 */
fun MarkerInfo.getPinImageKey(): PinImageKey? = this.bitmapId?.let {
    PinImageKey.valueOf(it)
}

/**
 * Only the selected key is swapped between its cartographic and satellite variants; every other
 * key, or a missing one, passes through as is.
 */
fun MarkerInfo.getPinImageForMapType(isMapNormal: Boolean): PinImageKey? {
    val imageKey = getPinImageKey() ?: return null

    return if (isMapNormal) {
        getCartImage(imageKey)
    } else {
        getSatImage(imageKey)
    }
}

private fun getCartImage(imageKey: PinImageKey): PinImageKey {
    return when (imageKey) {
        PinImageKey.SELECTED_SAT -> PinImageKey.SELECTED_CART
        else -> imageKey
    }
}

private fun getSatImage(imageKey: PinImageKey): PinImageKey {
    return when (imageKey) {
        PinImageKey.SELECTED_CART -> PinImageKey.SELECTED_SAT
        else -> imageKey
    }
}

/**
 * A pin counts as saved when it has an image key other than either selected variant; a marker with
 * no bitmapId is not saved.
 */
fun MarkerInfo.isSaved(): Boolean {
    val imageKey = getPinImageKey() ?: return false

    return when (imageKey) {
        PinImageKey.SELECTED_SAT, PinImageKey.SELECTED_CART -> false
        else -> true
    }
}
