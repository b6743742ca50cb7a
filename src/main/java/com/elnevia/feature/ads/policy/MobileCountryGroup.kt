/*
 * Enumerates country groups, each carrying a wire name and a separate short code.
 */
package com.elnevia.feature.ads.policy

enum class MobileCountryGroup(
    val wireName: String,
    val code: String,
) {
    UK(wireName = "uk", code = "uk"),
    US(wireName = "us", code = "us"),
    /**
     * Code and wire name are not interchangeable here: INDIA uses "in", not "india".
     */
    INDIA(wireName = "india", code = "in"),
    PREMIUM_ROW(wireName = "premium_row", code = "pr"),
    MID_ROW(wireName = "mid_row", code = "mr"),
    LONG_TAIL_ROW(wireName = "long_tail_row", code = "lr"),
    UNKNOWN(wireName = "unknown", code = "un"),
}
