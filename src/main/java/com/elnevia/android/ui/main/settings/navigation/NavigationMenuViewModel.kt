/*
 * Logs menu analytics. Each method forwards one fixed event name to the injected AnalyticsEvents
 * and holds no state.
 */
package com.elnevia.android.ui.main.settings.navigation

import androidx.lifecycle.ViewModel
import com.elnevia.analyticsconnector.AnalyticsEvents
import javax.inject.Inject

/**
 * Obtained in NavigationMenuActivity through the injected ViewModelProvider.Factory rather than
 * built directly.
 */
class NavigationMenuViewModel @Inject constructor(private val analyticsProvider: AnalyticsEvents) :
    ViewModel() {

    fun logTutorialEvent() {
        analyticsProvider.logEvent("menu_tutorial")
    }

    fun logWaysToUseEvent() {
        analyticsProvider.logEvent("waystouse_open")
    }

    fun logFAQEvent() {
        analyticsProvider.logEvent("menu_FAQs")
    }

    fun logSupportEvent() {
        analyticsProvider.logEvent("menu_support")
    }

    /**
     * Uses a separate event name from logSupportEvent, so WhatsApp and email support taps are
     * counted apart.
     */
    fun logSupportWhatsappEvent() {
        analyticsProvider.logEvent("menu_support_whatsapp")
    }

    fun logPrivacyEvent() {
        analyticsProvider.logEvent("menu_privacy")
    }

    fun logTermsEvent() {
        analyticsProvider.logEvent("menu_terms")
    }
}
