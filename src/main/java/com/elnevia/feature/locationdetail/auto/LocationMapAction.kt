/*
 * Enumerates the five user actions a location map can receive. Because the interface is sealed,
 * handling them with `when` is exhaustive.
 */
package com.elnevia.feature.locationdetail.auto

sealed interface LocationMapAction {
    data object Initialize : LocationMapAction
    data object NavigateTapped : LocationMapAction
    data object SaveTapped : LocationMapAction
    data object ShareTapped : LocationMapAction
    data object AddressTapped : LocationMapAction
}
