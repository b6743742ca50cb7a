/*
 * Answers feature availability by combining device support from FeatureSupportedDataSource with
 * subscription flags from SubscriptionFeatureFlagDataSource. Each method reads the property when
 * called, so repeated calls can change if the sources change.
 */
package com.elnevia.core.data.repository

import com.elnevia.core.data.datasource.FeatureSupportedDataSource
import com.elnevia.core.data.datasource.SubscriptionFeatureFlagDataSource
import javax.inject.Inject

class FeatureFlagRepositoryImpl @Inject constructor(
    private val featureFlagDataSource: FeatureSupportedDataSource,
    private val subscriptionFeatureFlagDataSource: SubscriptionFeatureFlagDataSource
) : FeatureFlagRepository {

    override fun isOcrAvailable(): Boolean {
        return featureFlagDataSource.isOcrSupported
    }

    /**
     * Needs both device OCR support and the subscription flag; && short-circuits, so the
     * subscription flag is not read when OCR is unsupported.
     */
    override fun isProOcrAvailable(): Boolean {
        return featureFlagDataSource.isOcrSupported && subscriptionFeatureFlagDataSource.isProOcrAvailable
    }

    /**
     * Navigation and AI chat depend only on subscription flags, with no device-support check.
     */
    override fun isNavigationAvailable(): Boolean {
        return subscriptionFeatureFlagDataSource.isNavigationAvailable
    }

    override fun isAiChatAvailable(): Boolean {
        return subscriptionFeatureFlagDataSource.isAiChatAvailable
    }
}
