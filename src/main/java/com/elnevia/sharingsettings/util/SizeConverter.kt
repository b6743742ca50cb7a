/*
 * Converts byte counts using binary units: 1024 per KB and 1048576 per MB.
 */
package com.elnevia.sharingsettings.util

internal object SizeConverter {

    fun bytesToKB(size: Long): Float {
        return size.toFloat() / 1024.0f
    }

    fun bytesToMB(size: Long): Float {
        return size.toFloat() / 1048576.0f
    }
}
