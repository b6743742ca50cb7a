package com.elnevia.feature.connectedplatforms.impl.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateTimeParser {
    /**
     * Returns null only if formatting throws. Renders 24-hour time then day/month/year in the
     * default locale and time zone; a new formatter per call avoids sharing a SimpleDateFormat.
     */
    fun formatTimestamp(milliseconds: Long): String? {
        // Create a Date object from the timestamp
        val dateObject = Date(milliseconds)

        // Create a SimpleDateFormat object with the desired format
        val simpleDateFormat = SimpleDateFormat("HH:mm dd/MM/yyyy", Locale.getDefault())

        // Format the Date object
        var formattedDate: String? = null
        try {
            // Use the SimpleDateFormat object to format the Date
            formattedDate = simpleDateFormat.format(dateObject)
        } catch (e: Exception) {
            // Print a stack trace in case of a formatting error
            e.printStackTrace()
        }
        return formattedDate
    }
}
