/*
 * Only ServerRequest sets requiresNetworkAndQuota to true; OpenActivity just carries an Intent and
 * passes false.
 */
package com.elnevia.feature.aichat.model

import android.content.Intent
import androidx.annotation.StringRes

sealed class SuggestionActionType(val requiresNetworkAndQuota: Boolean) {
    data class ServerRequest(@StringRes val message: Int) : SuggestionActionType(true)
    data class OpenActivity(val intent: Intent) : SuggestionActionType(false)
}
