/*
 * Parcelable list summary that can be built in two ways: from a DataMap, using the keys in
 * ListFields, or from four values with the remaining fields defaulted.
 */
package com.elnevia.wearconnector.data

import android.os.Parcelable
import com.google.android.gms.wearable.DataMap
import kotlinx.parcelize.Parcelize

@Parcelize
data class WearListModel(
    val id: Long,
    val label: String,
    val type: Int,
    val count: Int,
    val sortBy: Int,
    val color: String,
    val isSelected: Boolean
) : Parcelable {
    /**
     * A missing label or color becomes an empty string, while missing numeric and boolean keys
     * take DataMap's own defaults.
     */
    constructor(dataMap: DataMap) : this(
        id = dataMap.getLong(ListFields.ID),
        label = dataMap.getString(ListFields.LABEL, ""),
        type = dataMap.getInt(ListFields.TYPE),
        count = dataMap.getInt(ListFields.COUNT),
        sortBy = dataMap.getInt(ListFields.SORT_BY),
        color = dataMap.getString(ListFields.COLOR, ""),
        isSelected = dataMap.getBoolean(ListFields.IS_SELECTED)
    )

    /**
     * Sets count to 10, sortBy to 0 and isSelected to false, so callers supply only id, label,
     * type and color.
     */
    constructor(id: Long, label: String, type: Int, color: String) : this(
        id = id,
        label = label,
        type = type,
        count = 10,
        sortBy = 0,
        color = color,
        isSelected = false
    )
}
