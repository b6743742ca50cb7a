package com.elnevia.android.ui.main

/**
 * Class used to observe UI events from [DrawerMenuViewModel.viewModelEvent]
 * and process them as new values are emitted.
 *
 * Example usage:
 * ```
 * DrawerMenuEventObserver(this).invoke()
 * ```
 */
internal class DrawerMenuEventObserver(private val activity: MainActivity) {
    /**
     * One collector handles every event, and this call returns only when the flow completes.
     */
    suspend operator fun invoke() {
        with(activity) {
            drawerMenuViewModel.viewModelEvent
                .collect(DrawerMenuEventCollector(activity))
        }
    }
}
