/*
 * Turns a byte count into the localized megabyte size string; for example, 2097152 bytes passes
 * 2.0 to the resource format.
 */
package com.elnevia.sharingsettings.util

import android.content.Context
import com.elnevia.sharingsettings.R
import com.elnevia.sharingsettings.interfaces.SizeFormatter

internal class LanguageSizeFormatter(private val context: Context) : SizeFormatter {
    override fun getFormattedSize(size: Int): String {
        return context.getString(
            R.string.language_size_mb, SizeConverter.bytesToMB(size.toLong())
        )
    }
}
