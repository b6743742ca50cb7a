/*
 * Supplies the top margin for a map compass, as an integer.
 */
package com.elnevia.android.ui.map.handlers

interface MapCompassMarginProvider {
    fun getCompassTopMargin(): Int
}
