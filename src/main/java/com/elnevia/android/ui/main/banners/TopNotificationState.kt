/*
 * Holds the banner's input; the defaults describe a hidden banner of type UNKNOWN.
 */
package com.elnevia.android.ui.main.banners

data class TopNotificationState(
    val isVisible: Boolean = false,
    val title: Int = 0,
    val description: Int = 0,
    val topNotificationType: TopNotificationType = TopNotificationType.UNKNOWN,
)
