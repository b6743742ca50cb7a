/*
 * Acts as a lazy-list item lambda that receives an index and draws a FollowUpActionButton for the
 * matching action. The click callback is given that same action.
 */
package com.elnevia.feature.aichat.ui.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.elnevia.feature.aichat.model.FollowUpAction

class ChatMessageItemContent(
    private val items: List<FollowUpAction>,
    private val onClick: (action: FollowUpAction) -> Unit
) : @Composable LazyItemScope.(index: Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must fall within items.
        val item = items[index]
        FollowUpActionButton(action = item, onClick = { onClick(item) })
    }
}
