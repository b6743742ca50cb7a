/*
 * Orders saved-location UI models ascending by their order value, using its natural ordering.
 */
package com.elnevia.android.ui.main.savedLocations

import com.elnevia.android.ui.main.uimodels.W3WLocationUiModel

internal class ByOrderComparator : Comparator<W3WLocationUiModel> {
    override fun compare(o1: W3WLocationUiModel, o2: W3WLocationUiModel): Int =
        o1.order compareTo o2.order
}
