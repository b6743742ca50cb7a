/*
 * Internal callback that receives the InvalidateUiModel the user picked.
 */
package com.elnevia.sharingsettings.interfaces

import com.elnevia.sharingsettings.model.InvalidateUiModel

internal interface InvalidateItemCallbacks {
    fun onLanguageSelected(language: InvalidateUiModel)
}
