/*
 * Builds the download progress text from the downloaded byte count and a total that is already in
 * megabytes, showing both with one decimal.
 */
package com.elnevia.sharingsettings.util

import android.content.res.Resources
import com.elnevia.sharingsettings.R

internal object Formatter {

    private const val MB = "MB"

    fun formatProgressMessage(downloaded: Long, totalSize: Float, resources: Resources): String {
        return resources.getString(
            R.string.select_language_downloading,
            "${String.format("%.1f$MB", SizeConverter.bytesToMB(downloaded))}",
            "${String.format("%.1f$MB", totalSize)}"
        )
    }
}
