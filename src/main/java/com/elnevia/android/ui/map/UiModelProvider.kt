/*
 * Exposes one read-only MapUiModel property for implementers to supply.
 */
package com.elnevia.android.ui.map

import com.elnevia.android.ui.map.uimodels.MapUiModel

interface UiModelProvider {
    val uiModel: MapUiModel
}
