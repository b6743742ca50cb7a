/*
 * Gives a lazy list a content type for each index; invoke looks up the item, which throws outside
 * the range, then returns null for every index.
 */
package com.elnevia.feature.connectedplatforms

import com.elnevia.feature.connectedplatforms.model.ConnectedPlatformListItem

internal class ConnectedPlatformContentType(
    private val items: List<ConnectedPlatformListItem>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
