package com.elnevia.feature.ads.prebid

import com.google.android.libraries.ads.mobile.sdk.banner.AdView
import java.lang.ref.WeakReference

/**
 * Banner auction host backed by a weakly held `AdView`.
 */
class AdViewBannerAuctionHost(adView: AdView) : BannerAuctionHost {
  private val reference = WeakReference(adView)
  /**
   * Volatile so that a release on one thread is seen by reads on another.
   */
  @Volatile private var released = false

  /**
   * After release this stays null even if the view is still alive elsewhere.
   */
  private fun liveView(): AdView? = if (released) null else reference.get()

  /** Marks the host released and drops the view reference. */
  fun release() {
    released = true
    reference.clear()
  }
}
