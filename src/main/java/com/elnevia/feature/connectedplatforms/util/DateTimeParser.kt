package com.elnevia.feature.connectedplatforms.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateTimeParser {

    /**
     * Formats the given [milliseconds] timestamp into a human-readable date and time string.
     *
     * @param milliseconds The timestamp in milliseconds (typically from System.currentTimeMillis()).
     * @return A formatted string in the form "HH:mm dd/MM/yyyy", or null if formatting fails.
     */
    fun formatTimestamp(milliseconds: Long): String? {
        val date = Date(milliseconds)
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe,
        // between callers.
        val simpleDateFormat = SimpleDateFormat("HH:mm dd/MM/yyyy", Locale.getDefault())

        return try {
            // Format the date and time
            simpleDateFormat.format(date)
        } catch (e: Exception) {
            // Failure is logged and null returned, so callers must handle a missing string.
            e.printStackTrace()
            null
        }
    }
}
