/*
 * Jumps a lazy list straight to its first item, without animation.
 */
package com.elnevia.feature.aichat.ui

import androidx.compose.foundation.lazy.LazyListState

suspend fun scrollToTop(scrollState: LazyListState) {
    scrollState.scrollToItem(0)
}
