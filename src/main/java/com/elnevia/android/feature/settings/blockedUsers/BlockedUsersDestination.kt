package com.elnevia.android.feature.settings.blockedUsers

import kotlinx.serialization.Serializable

/**
 * Route of the blocked-users screen; it takes no arguments.
 */
@Serializable
data object BlockedUsersDestination
