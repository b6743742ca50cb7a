/*
 * Holds one row; isChecked is mutable so selection changes in place.
 */
package com.elnevia.sharingsettings.dataselector

data class W3wDataModel(
    val index: Int,
    val displayName: String,
    var isChecked: Boolean
)
