/*
 * Describes one ways-to-use entry by its image, text, description and button resource ids, plus a
 * url, keyed by a WaysToUseIds value.
 */
package com.elnevia.android.ui.main.uimodels

import com.elnevia.android.ui.main.settings.waystouse.WaysToUseIds
import com.elnevia.android.ui.main.settings.waystouse.toLowerCaseString

data class WaysToUseUiModel(
    val imageId: Int,
    val textId: Int,
    val contentDescriptionId: Int,
    val buttonTitle: Int,
    val descriptionImagesId: Int?,
    val id: WaysToUseIds,
    val url: String
) {
    /**
     * Compares type against id.toLowerCaseString() with a case-sensitive equality, so callers must
     * pass the lowercase form.
     */
    fun isOfType(type: String): Boolean {
        return id.toLowerCaseString() == type
    }
}
