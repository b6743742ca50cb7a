/*
 * Orders saved-location UI models by createdAt with the operands swapped, so the newest entries
 * come first.
 */
package com.elnevia.android.ui.main.savedLocations

import com.elnevia.android.ui.main.uimodels.W3WLocationUiModel

internal class ByCreatedAtDescendingComparator : Comparator<W3WLocationUiModel> {
    override fun compare(o1: W3WLocationUiModel, o2: W3WLocationUiModel): Int =
        o2.createdAt compareTo o1.createdAt
}
