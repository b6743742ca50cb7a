package com.elnevia.sharingsettings.dataselector

/**
 * A row of the w3w-data list was picked.
 */
interface W3wDataSelectedListener {
    fun onW3wDataSelected(index: Int)
}
