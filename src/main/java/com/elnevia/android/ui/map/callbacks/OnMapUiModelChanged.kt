/*
 * Passes a listener the full map UI model, or the buttons UI model on its own, to redraw.
 */
package com.elnevia.android.ui.map.callbacks

import com.elnevia.android.ui.map.uimodels.ButtonsUiModel
import com.elnevia.android.ui.map.uimodels.MapUiModel

interface OnMapUiModelChanged {
    fun refreshUi(uiModel: MapUiModel)
    fun refreshButtonsUi(buttonsUiModel: ButtonsUiModel)
}
