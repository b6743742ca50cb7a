/*
 * Holds the sentinel first name that BlockedUsersAdapter compares against to show deleted-account
 * texts.
 */
package com.elnevia.android.ui.main.settings.blockedUsers

const val USER_DELETED = "User deleted"
