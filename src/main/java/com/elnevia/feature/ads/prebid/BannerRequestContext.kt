package com.elnevia.feature.ads.prebid

import com.elnevia.feature.ads.policy.MobileAuctionPolicyContext
import java.util.UUID

/**
 * Lineage and refresh guard for one GAM request.
 *
 * Every request inside a refresh lineage carries [pageViewId] and increments
 * [refreshDepth]. [replacementsSpent] counts every reused-family replacement and is
 * never below [refreshDepth].
 */
data class BannerRequestContext(
  val lifecycle: BannerRequestLifecycle,
  val refreshDepth: Int,
  val pageViewId: String = "app-page-view-${UUID.randomUUID()}",
  val auctionId: String = "app-auction-${UUID.randomUUID()}",
  val policy: MobileAuctionPolicyContext? = null,
  val replacementsSpent: Int = refreshDepth,
) {
  init {
    // Each refresh also spends a replacement, so replacementsSpent can run ahead of refreshDepth
    // but never fall behind it.
    require(refreshDepth >= 0 && replacementsSpent >= refreshDepth && pageViewId.isNotBlank())
    require(lifecycle != BannerRequestLifecycle.INITIAL || refreshDepth == 0)
  }

  /**
   * The page view is kept and the existing gap is carried over, for example depth 0 with 2 spent
   * becomes depth 1 with 3 spent. The auction id is new and the policy is dropped.
   */
  fun nextRefresh(): BannerRequestContext =
    BannerRequestContext(
      lifecycle = BannerRequestLifecycle.REFRESH,
      refreshDepth = refreshDepth + 1,
      pageViewId = pageViewId,
      replacementsSpent = replacementsSpent + 1,
    )

  /** A reused-family replacement is a request event even while still depth 0. */
  fun replacementSpentAtSameDepth(): BannerRequestContext =
    copy(replacementsSpent = replacementsSpent + 1)

  /** Retry is a new auction id at the same depth, with the policy context cleared. */
  fun retry(): BannerRequestContext =
    copy(auctionId = "app-auction-${UUID.randomUUID()}", policy = null)

  /**
   * Depths of 5 or more share one value, for example 7 gives "5_plus".
   */
  val boundedRefreshDepth: String
    get() = if (refreshDepth >= 5) "5_plus" else refreshDepth.toString()

  companion object {
    fun initial(
      pageViewId: String = "app-page-view-${UUID.randomUUID()}",
    ) = BannerRequestContext(BannerRequestLifecycle.INITIAL, 0, pageViewId = pageViewId)
  }
}
