package com.elnevia.android.ui.map.viewmodel.presenter

import com.elnevia.core.types.geometry.W3WCoordinates

/**
 * A null language becomes empty, but a null listId prints as "null", e.g. "51.5,-0.12--null".
 */
fun W3WCoordinates.toKey(language: String?, listId: String?): String {
    return "$lat,$lng-${language ?: ""}-$listId"
}
