/*
 * Banner settings: enabled by default, with no hold-across-pause rule unless one is given.
 */
package com.elnevia.feature.ads.remote

data class BannerRemoteConfig(val enabled: Boolean = true, val holdAcrossPause: BannerHoldRemote? = null)
