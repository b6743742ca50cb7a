/*
 * Defines the user actions that the location detail car screen sends to its view model.
 */
package com.elnevia.feature.locationdetail.auto

internal sealed interface LocationDetailAction {
    data object Initialize : LocationDetailAction
    data object SaveTapped : LocationDetailAction
    data object ShareTapped : LocationDetailAction
}
