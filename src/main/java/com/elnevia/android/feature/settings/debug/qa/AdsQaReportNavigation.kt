/*
 * Registers the ads-QA report screen, showing AdsQaReportRoute when AdsQaReportDestination is
 * navigated to.
 */
package com.elnevia.android.feature.settings.debug.qa

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

fun NavGraphBuilder.adsQaReport() {
    composable<AdsQaReportDestination> {
        AdsQaReportRoute()
    }
}
