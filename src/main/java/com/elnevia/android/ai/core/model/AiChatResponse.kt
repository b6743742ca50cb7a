/*
 * Holds one chat reply's timestamp and text, plus follow-up actions, empty unless given.
 */
package com.elnevia.android.ai.core.model

import com.elnevia.android.ai.core.network.model.FollowUpActionDto

data class AiChatResponse(
    val timestamp: Long,
    val text: String,
    val followUpActions: List<FollowUpActionDto> = emptyList()
)
