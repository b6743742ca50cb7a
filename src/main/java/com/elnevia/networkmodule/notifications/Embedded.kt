/*
 * Wraps the notifications list that sits inside a response's embedded JSON object.
 */
package com.elnevia.networkmodule.notifications

data class Embedded(
    var notifications: List<Notification>
)
