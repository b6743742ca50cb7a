package com.elnevia.feature.connectedplatforms.impl

/**
 * Content type provider for an indexed lazy list; every item has the `null` content type.
 */
class ItemContentTypeFunction(
    private val items: List<*>,
) : (Int) -> Any? {
    /**
     * Every row shares the null content type, so compositions can be reused across rows.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
