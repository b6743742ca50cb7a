/*
 * Adds the blocked-users destination to the navigation graph and binds its screen to
 * ManageBlockedUsersViewModel. The view model's state drives the screen, and its methods handle
 * the screen's three callbacks.
 */
package com.elnevia.android.feature.settings.blockedUsers

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

/**
 * Registers the blocked-users screen: tapping a user asks to unblock them, and confirming unblocks.
 */
fun NavGraphBuilder.blockedUsers() {
    composable<BlockedUsersDestination> {
        // Scoped to this destination's back stack entry, so the view model lives as long as that
        // entry.
        val viewModel: ManageBlockedUsersViewModel = hiltViewModel()
        BlockedUsersRoute(viewModel)
    }
}

@androidx.compose.runtime.Composable
internal fun BlockedUsersRoute(viewModel: ManageBlockedUsersViewModel) {
    // Each new state recomposes the screen.
    val state by viewModel.state.collectAsState()
    BlockedUsersScreen(
        state = state,
        onUserSelected = viewModel::setSelectedItem,
        onDismissRequest = viewModel::deselectBlockedUser,
        onConfirmation = viewModel::onUnblockClicked
    )
}
