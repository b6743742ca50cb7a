package com.elnevia.feature.ads.fullscreen.rewarded

import com.elnevia.feature.ads.fullscreen.FullScreenAdCallbacks

/** Reward-aware callbacks for rewarded flows. */
interface RewardedAdCallbacks : FullScreenAdCallbacks {
    /** Reported once the user has earned the ad's reward. */
    fun onUserEarnedReward()
}
