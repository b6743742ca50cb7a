package com.elnevia.feature.connectedplatforms.impl

/**
 * Key provider for an indexed lazy list: resolves the key from the index and the item at that index.
 */
class ItemKeyFunction(
    private val key: (Int, Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    /**
     * index must be within items, or items[index] throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? = key(index, items[index])
}
