/*
 * A selectable list entry whose isSelected is mutable and takes part in equals and hashCode.
 */
package com.elnevia.sharingsettings.model

data class InvalidateUiModel(val id: String, val displayName: String, var isSelected: Boolean)
