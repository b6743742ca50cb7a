/*
 * Supplies the list of InvalidateUiModel entries, exposed as mapLanguages.
 */
package com.elnevia.sharingsettings.interfaces

import com.elnevia.sharingsettings.model.InvalidateUiModel

interface InvalidateUiModelProvider {
    val mapLanguages: List<InvalidateUiModel>
}
