/*
 * Renders the chat message at one position of a lazy list at full width and forwards follow-up and
 * error clicks to the caller.
 */
package com.elnevia.feature.aichat.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.elnevia.feature.aichat.model.ChatMessage
import com.elnevia.feature.aichat.model.FollowUpAction
import com.elnevia.feature.aichat.ui.component.ChatMessageItem

@Composable
internal fun LazyItemScope.ConversationItem(
    items: List<ChatMessage>,
    index: Int,
    onFollowUpActionClick: (FollowUpAction) -> Unit,
    onErrorClick: () -> Unit
) {
    // The index must lie within items, because an out-of-range index throws instead of rendering
    // nothing.
    val item = items[index]

    ChatMessageItem(
        chatMessage = item,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 8.dp),
        onClick = onFollowUpActionClick,
        onErrorClick = onErrorClick
    )
    // Adds 8 dp after the message on top of its own 8 dp padding above and below, so the contents
    // of consecutive messages sit 24 dp apart.
    Spacer(Modifier.height(8.dp))
}
