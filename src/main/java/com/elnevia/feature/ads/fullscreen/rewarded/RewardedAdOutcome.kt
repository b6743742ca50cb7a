package com.elnevia.feature.ads.fullscreen.rewarded

/** Result of a rewarded ad presentation. */
sealed interface RewardedAdOutcome {
    /** User earned the reward. */
    data object RewardEarned : RewardedAdOutcome

    /** Ad dismissed; [rewardEarned] reflects whether it was earned before closure. */
    data class Closed(val rewardEarned: Boolean) : RewardedAdOutcome

    /** No ad could be shown. */
    data object Unavailable : RewardedAdOutcome
}
