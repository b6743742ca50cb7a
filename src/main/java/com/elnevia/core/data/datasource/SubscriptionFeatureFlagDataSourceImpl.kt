/*
 * Answers the pro OCR, navigation and AI chat feature gates from one shared pro-user check, which
 * is read again from preferences on every property access.
 */
package com.elnevia.core.data.datasource

import com.elnevia.preferences.AppPrefsManager

import javax.inject.Inject

class SubscriptionFeatureFlagDataSourceImpl @Inject constructor(
    private val prefsManager: AppPrefsManager,
) : SubscriptionFeatureFlagDataSource {

    override val isProOcrAvailable: Boolean
        get() = prefsManager.isProUser()

    override val isNavigationAvailable: Boolean
        get() = prefsManager.isProUser()

    override val isAiChatAvailable: Boolean
        get() = prefsManager.isProUser()
}
