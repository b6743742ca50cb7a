/*
 * Pairs two flags for whether invites or requests are pending.
 */
package com.elnevia.android.ui.map.data

data class Pending(val hasPendingInvites: Boolean, val hasPendingRequests: Boolean)
