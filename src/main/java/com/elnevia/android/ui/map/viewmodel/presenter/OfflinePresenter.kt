/*
 * Tracks internet availability and maps it to exactly one offline banner action.
 */
package com.elnevia.android.ui.map.viewmodel.presenter

import com.elnevia.android.ui.map.action.MapAction

class OfflinePresenter : BaseMapPresenter() {

    /**
     * Defaults to online, so the banner stays hidden until a false update arrives.
     */
    private var hasInternet = true

    override val state: List<MapAction>
        get() {
            val list = mutableListOf<MapAction>()

            if (hasInternet) {
                list.add(MapAction.HideOfflineBanner())
            } else {
                list.add(MapAction.ShowOfflineBanner())

            }

            return list
        }

    override fun onInternetConnectionChanged(hasInternet: Boolean) {
        this.hasInternet = hasInternet
    }
}
