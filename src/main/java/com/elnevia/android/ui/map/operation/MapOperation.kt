/*
 * Map actions that carry their data, each tagged with an Operation kind.
 */
package com.elnevia.android.ui.map.operation

sealed class MapOperation(val operation: Operation) {
    class SaveLocation(val threeWordAddress: String, val listId: Int) : MapOperation(Operation.SAVE_LOCATION)
}
