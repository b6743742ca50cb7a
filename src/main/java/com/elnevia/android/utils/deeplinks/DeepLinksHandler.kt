/*
 * Interface for turning an incoming Uri into a deep-link model.
 */
package com.elnevia.android.utils.deeplinks

import android.net.Uri

interface DeepLinksHandler {
    var isFromContentScreen: Boolean
    var is3WADeepLink: Boolean

     fun checkIntentData(data : Uri): DeepLinksModel?
}
