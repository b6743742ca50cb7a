/*
 * Receives mapped notification lists from the notifications service on each update.
 */
package com.elnevia.realmmodule.notifications

import com.elnevia.realmmodule.model.NotificationUiModel

interface NotificationsUpdatedCallback {

    fun onNotificationsChanged(notificationList: List<NotificationUiModel>)

}
