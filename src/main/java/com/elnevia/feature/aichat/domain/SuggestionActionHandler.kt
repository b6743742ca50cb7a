package com.elnevia.feature.aichat.domain

import android.content.Context
import com.elnevia.feature.aichat.model.SuggestionActionType
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Handles different types of suggestion actions: ServerRequest and OpenActivity
 */
class SuggestionActionHandler @Inject constructor(
    @ApplicationContext private val context: Context
) {
    
    /**
     * Handles an action type and returns the appropriate result
     */
    fun handleAction(actionType: SuggestionActionType): ActionResult {
        return when (actionType) {
            is SuggestionActionType.ServerRequest -> {
                // The message is a string resource resolved with the application context, so the
                // caller receives ready-to-send text.
                val message = context.getString(actionType.message)
                ActionResult.MessageSent(message)
            }
            is SuggestionActionType.OpenActivity -> {
                // The intent is handed back unchanged; launching it is left to the caller.
                ActionResult.Navigation(actionType.intent)
            }
        }
    }
    
}
