/*
 * Kinds of map operation; each MapOperation subclass passes one to its parent.
 */
package com.elnevia.android.ui.map.operation

enum class Operation {
    SAVE_LOCATION
}
