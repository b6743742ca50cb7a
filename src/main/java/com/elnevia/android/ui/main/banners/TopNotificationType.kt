/*
 * Lists the banner kinds; TopNotification picks the positive-button label from each kind.
 */
package com.elnevia.android.ui.main.banners

enum class TopNotificationType {
    PENDING_INVITE, PENDING_REQUEST, UNKNOWN
}
