/*
 * Scrolls a lazy list back to its first item with animation.
 */
package com.elnevia.feature.aichat.ui

import androidx.compose.foundation.lazy.LazyListState

suspend fun animateScrollToTop(scrollState: LazyListState) {
    scrollState.animateScrollToItem(0)
}
