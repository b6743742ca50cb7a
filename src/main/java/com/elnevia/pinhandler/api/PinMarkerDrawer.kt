/*
 * Declares how map markers are described for a location type and selection state. Options, icon,
 * vertical anchor and z-order each have their own lookup. PinViewHolder instances are supplied in
 * a java.util.HashMap keyed by integers.
 */
package com.elnevia.pinhandler.api

import android.graphics.Bitmap

import com.elnevia.pinhandler.PinViewHolder
import com.elnevia.pinhandler.model.PinOptions

import java.util.HashMap

interface PinMarkerDrawer {

    fun getMarkerOptions(
        locationType: Int,
        title: String?,
        tag: String?,
        isSelectedLocation: Boolean
    ): PinOptions

    fun getMarkerIcon(
        locationType: Int,
    ): Bitmap?

    fun getMarkerAnchorY(locationType: Int): Float
    fun getMarkerZOrder(isSelectedLocation: Boolean): Float
    fun setPinViewHolders(pinViewHolders: HashMap<Int, PinViewHolder>)
}
