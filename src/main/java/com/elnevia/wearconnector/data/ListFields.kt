/*
 * Key names for list fields in a DataMap; WearListModel reads all seven of them.
 */
package com.elnevia.wearconnector.data

internal object ListFields {
    const val ID = "id"
    const val SORT_BY = "sortBy"
    const val LABEL = "label"
    const val COLOR = "color"
    const val TYPE = "type"
    const val COUNT = "count"
    const val IS_SELECTED = "isSelected"
}
