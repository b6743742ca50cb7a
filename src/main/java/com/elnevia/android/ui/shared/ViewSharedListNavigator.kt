/*
 * Lets the list screen hand off a chosen location to be displayed on a map.
 */
package com.elnevia.android.ui.shared

import com.elnevia.android.ui.main.uimodels.W3WLocationUiModel

interface ViewSharedListNavigator {
    fun displayMapForSelectedLocation(location: W3WLocationUiModel)
}
