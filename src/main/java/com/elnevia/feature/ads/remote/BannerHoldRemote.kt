/*
 * Pairs a minimum app version string with a maximum hold Duration.
 */
package com.elnevia.feature.ads.remote

import kotlin.time.Duration

data class BannerHoldRemote(val minAppVersion: String, val maxHold: Duration)
