/*
 * Holds immutable photo-mode location-selection state that by default is hidden and not editing,
 * with Uri.EMPTY as the preview.
 */
package com.elnevia.templates.ui.photomode

import android.net.Uri

data class W3WPhotoModeSelectLocationState(
    val isVisible: Boolean = false,
    val previewImageUri: Uri = Uri.EMPTY,
    val isInEditMode: Boolean = false,
    val isSearchResultCallbackMode: Boolean = false,
)
