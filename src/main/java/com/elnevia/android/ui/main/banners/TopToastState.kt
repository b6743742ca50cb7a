/*
 * Immutable snapshot of whether the top toast shows and which kind.
 */
package com.elnevia.android.ui.main.banners

data class TopToastState(
    val isVisible: Boolean = false,
    val toastType: TopToastType? = null
)
