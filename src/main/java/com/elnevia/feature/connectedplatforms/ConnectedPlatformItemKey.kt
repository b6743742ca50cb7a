/*
 * Wraps a key function that takes an index and an item into the index-only form a lazy list
 * expects, reading the item from the captured list.
 */
package com.elnevia.feature.connectedplatforms

import com.elnevia.feature.connectedplatforms.model.ConnectedPlatformListItem

internal class ConnectedPlatformItemKey(
    private val key: (index: Int, item: ConnectedPlatformListItem) -> Any,
    private val items: List<ConnectedPlatformListItem>
) : (Int) -> Any {

    override fun invoke(index: Int): Any = key(index, items[index])
}
