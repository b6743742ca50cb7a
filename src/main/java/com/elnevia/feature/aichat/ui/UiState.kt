/*
 * Screen-level UI flags, a banner trigger counter and an optional pending effect.
 */
package com.elnevia.feature.aichat.ui

data class UiState(
    val showExitConfirmationDialog: Boolean = false,
    val showFileSizeExceededBanner: Boolean = false,
    val audioFocusBannerTrigger: Int = 0,
    val effect: AiChatEffect? = null
)
