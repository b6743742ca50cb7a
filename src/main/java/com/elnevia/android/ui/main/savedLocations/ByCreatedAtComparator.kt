/*
 * Orders saved-location UI models by their createdAt value, earliest first, using its natural
 * ordering.
 */
package com.elnevia.android.ui.main.savedLocations

import com.elnevia.android.ui.main.uimodels.W3WLocationUiModel

internal class ByCreatedAtComparator : Comparator<W3WLocationUiModel> {
    override fun compare(o1: W3WLocationUiModel, o2: W3WLocationUiModel): Int =
        o1.createdAt compareTo o2.createdAt
}
