/*
 * Notification dot state: string resource ids for its text and description, its notification type
 * and its visibility.
 */
package com.elnevia.android.ui.map.uimodels

import androidx.annotation.StringRes
import com.elnevia.android.ui.main.banners.TopNotificationType

data class NotificationDotUiModel(@StringRes val textId: Int, @StringRes val descriptionTextId: Int, val notificationType: TopNotificationType, val isVisible: Boolean)
