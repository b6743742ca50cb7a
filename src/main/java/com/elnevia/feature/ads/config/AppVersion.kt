/*
 * Checks that an installed dotted version meets a minimum by comparing numeric segments in order,
 * with missing segments counted as zero.
 */
package com.elnevia.feature.ads.config

fun appVersionAtLeast(installed: String, minimum: String): Boolean {
    // If either version cannot be parsed, the check fails.
    val installedSegments = segments(installed) ?: return false
    val minimumSegments = segments(minimum) ?: return false
    val len = maxOf(installedSegments.size, minimumSegments.size)
    for (i in 0 until len) {
        val installedValue = installedSegments.getOrElse(i) { 0 }
        val minimumValue = minimumSegments.getOrElse(i) { 0 }
        // The first differing segment decides, e.g. 1.10 vs 1.9 gives true because 10 > 9.
        if (installedValue != minimumValue) return installedValue > minimumValue
    }
    return true
}

private fun segments(version: String): List<Int>? {
    // Drops any suffix from the first hyphen on, so 2.1-beta parses as [2, 1].
    val trimmed = version.substringBefore('-').trim()
    if (trimmed.isEmpty()) return null
    return trimmed.split('.').map { segment ->
        if (segment.isEmpty() || !segment.all(Char::isDigit)) {
            return null
        }
        segment.toIntOrNull() ?: return null
    }
}
