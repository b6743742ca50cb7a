package com.elnevia.feature.ads.prebid

/** Request lifecycle state with its wire name. */
enum class BannerRequestLifecycle(
  val wireName: String,
) {
  /**
   * BannerRequestContext only accepts INITIAL at refresh depth 0.
   */
  INITIAL("initial"),
  REFRESH("refresh"),
}
