/*
 * Actions a user can request on a search or saved-place item.
 */
package com.elnevia.android.ui.search

enum class LocationAction {
    DEFAULT,
    SHARE,
    DIRECTIONS,
    EDIT,
    DELETE,
}
