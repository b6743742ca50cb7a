/*
 * Turns each collected drawer menu event into a call on the activity's main view model.
 */
package com.elnevia.android.ui.main

import com.elnevia.android.ui.main.drawerMenu.model.DrawerMenuEvent
import kotlinx.coroutines.flow.FlowCollector

internal class DrawerMenuEventCollector(private val activity: MainActivity) :
    FlowCollector<DrawerMenuEvent> {
    override suspend fun emit(event: DrawerMenuEvent) {
        with(activity) {
            // Login is sent as an OnLogin intent, while photo mode calls its own handler directly.
            when (event) {
                is DrawerMenuEvent.Login -> viewModel.handleIntent(Action.OnLogin)
                is DrawerMenuEvent.StartPhotoMode -> viewModel.handleOnPhotoModeSelected()
            }
        }
    }
}
