/*
 * Delegates to a base comparator and, only on a tie, falls back to comparing three word addresses,
 * giving the same ordering as ThenByAddressFirstComparator.
 */
package com.elnevia.android.ui.main.savedLocations

import com.elnevia.android.ui.main.uimodels.W3WLocationUiModel

internal class ThenByAddressSecondComparator(private val base: Comparator<W3WLocationUiModel>): Comparator<W3WLocationUiModel> {
    override fun compare(o1: W3WLocationUiModel, o2: W3WLocationUiModel): Int {
        base.compare(o1, o2).let {
            return when (it != 0) {
                true -> it
                else -> o1.threeWordAddress compareTo o2.threeWordAddress
            }
        }
    }
}
