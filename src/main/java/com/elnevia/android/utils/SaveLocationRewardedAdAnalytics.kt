package com.elnevia.android.utils

import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.android.offlinesync.OfflineSyncManager
import com.elnevia.feature.ads.fullscreen.rewarded.RewardedAdOutcome
import javax.inject.Inject

/**
 * Analytics of the save that a rewarded ad unlocks once the free save limit is reached.
 */
class SaveLocationRewardedAdAnalytics @Inject constructor(
    private val analytics: AnalyticsEvents,
    private val offlineSyncManager: OfflineSyncManager,
) {
    /**
     * Marks the address as reported here, so the later sync does not log it as a plain save.
     */
    fun beforeRewardedSave(threeWordAddress: String) {
        offlineSyncManager.markReportedLocally(threeWordAddress)
    }

    /**
     * Logs the rewarded save when it went through; otherwise drops the mark again.
     */
    fun afterRewardedSave(threeWordAddress: String, didSaveAddress: Boolean) {
        if (didSaveAddress) {
            offlineSyncManager.reportSaveAtLocalSave(threeWordAddress, SAVE_METHOD_REWARDED_AD)
        } else {
            offlineSyncManager.clearReportedLocally(threeWordAddress)
        }
    }

    fun logFreeLimit(isRewardedSaveAvailable: Boolean) {
        analytics.saveLocationFreeLimitEvent(isRewardedSaveAvailable)
    }

    fun logWatchAdClick() {
        analytics.saveLocationRewardedAdClickEvent()
    }

    /**
     * One event per outcome: reward earned, closed without the reward, or no ad to show.
     */
    internal fun logOutcome(outcome: RewardedAdOutcome) {
        when (outcome) {
            RewardedAdOutcome.RewardEarned -> analytics.saveLocationRewardedAdRewardEarnedEvent()
            is RewardedAdOutcome.Closed -> if (!outcome.rewardEarned) analytics.saveLocationRewardedAdCancelEvent()
            RewardedAdOutcome.Unavailable -> analytics.saveLocationRewardedAdUnavailableErrorEvent()
        }
    }

    private companion object {
        const val SAVE_METHOD_REWARDED_AD = "rewarded_ad"
    }
}
