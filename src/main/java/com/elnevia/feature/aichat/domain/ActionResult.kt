package com.elnevia.feature.aichat.domain

import android.content.Intent

/**
 * Outcome of a suggestion action: a message to send to the chat or an intent to navigate to.
 */
sealed class ActionResult {
    data class MessageSent(val message: String) : ActionResult()
    data class Navigation(val intent: Intent) : ActionResult()
}
