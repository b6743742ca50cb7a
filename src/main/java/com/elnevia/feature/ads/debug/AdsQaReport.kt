/*
 * Bundles settings, the capture state and its exported text for one QA report.
 */
package com.elnevia.feature.ads.debug

data class AdsQaReport(
    val settings: Map<String, String>,
    val capture: AdsQaState,
    val exportText: String,
)
