/*
 * Maps a note to a location type: an empty note gives EMPTY, and any other text, whitespace
 * included, gives CUSTOM.
 */
package com.elnevia.android.ui.map.handlers

import com.elnevia.realmmodule.model.LocationType
import java.util.Locale

class LocationTypeProvider {

    fun getLocationTypeFromNote(note: String): LocationType {
        return when(note.lowercase(Locale.getDefault())) {
            "" -> LocationType.EMPTY
            else -> LocationType.CUSTOM
        }
    }
}
