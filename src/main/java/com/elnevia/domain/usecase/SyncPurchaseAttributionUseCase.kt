/*
 * Gathers attribution data for RevenueCat: it passes on the Airship channel ID when one can be
 * read, asks for device identifiers, sets the OS and user-ID attributes and syncs them. Every step
 * runs inside runCatching, so any thrown error, including a failed sync via getOrThrow, comes back
 * as a failed Result instead of propagating.
 */
package com.elnevia.domain.usecase

import android.os.Build
import com.elnevia.analytics.main.AirshipChannelIdProvider
import com.elnevia.core.data.repository.SubscriptionRepository
import com.elnevia.preferences.AppPrefsManager
import javax.inject.Inject

/**
 * Syncs Airship channel ID, device identifiers, and attribution attributes
 * (os_name, os_version, $branchId) to RevenueCat for purchase attribution.
 */
class SyncPurchaseAttributionUseCase @Inject constructor(
    private val subscriptionRepository: SubscriptionRepository,
    private val prefsManager: AppPrefsManager,
    private val airshipChannelIdProvider: AirshipChannelIdProvider
) {
    companion object {
        const val PARAM_OS_NAME = "os_name"
        const val PARAM_OS_VERSION = "os_version"
        /**
         * The dollar sign is escaped so the key holds a literal $ rather than being read as a
         * string template.
         */
        const val PARAM_BRANCH_ID = "\$branchId"
    }

    suspend operator fun invoke(): Result<Unit> = runCatching {
        // A failure to read the channel ID is ignored
        val channelId = runCatching { airshipChannelIdProvider.channelId }.getOrNull()
        // A blank or unreadable channel ID is skipped, and the rest of the sync still goes ahead.
        if (!channelId.isNullOrBlank()) {
            subscriptionRepository.setAirshipChannelId(channelId)
        }
        subscriptionRepository.collectDeviceIdentifiers()

        val attributes = buildMap {
            put(PARAM_OS_NAME, "Android")
            put(PARAM_OS_VERSION, Build.VERSION.RELEASE)
            // The branch ID attribute is left out entirely when no user ID is stored.
            prefsManager.w3wUserID?.let { put(PARAM_BRANCH_ID, it) }
        }
        subscriptionRepository.setAttributes(attributes)
        subscriptionRepository.syncAttributes().getOrThrow()
    }
}
