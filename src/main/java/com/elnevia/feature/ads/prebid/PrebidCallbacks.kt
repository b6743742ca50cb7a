package com.elnevia.feature.ads.prebid

import org.prebid.mobile.ResultCode

/** [PrebidMobileClient.initialize]'s callback: success and an optional status message. */
typealias PrebidInitializationCallback = (Boolean, String?) -> Unit

/** [PrebidMobileClient.fetchBanner]'s callback with the Prebid result code. */
typealias PrebidFetchCallback = (ResultCode) -> Unit
