package com.elnevia.core.data.datasource

/**
 * Which paid features the current subscription opens.
 */
interface SubscriptionFeatureFlagDataSource {
    val isProOcrAvailable: Boolean
    val isNavigationAvailable: Boolean
    val isAiChatAvailable: Boolean
}
