/*
 * Collects map UI actions from three fixed presenters and forwards connectivity and location
 * changes to each of them. Events only update presenter flags, and getActions rebuilds every
 * presenter's state from those flags. A change therefore shows up only in the next getActions
 * call.
 */
package com.elnevia.android.ui.map.viewmodel

import com.elnevia.android.ui.map.action.MapAction
import com.elnevia.android.ui.map.viewmodel.presenter.ActionPanelPresenter
import com.elnevia.android.ui.map.viewmodel.presenter.BaseMapPresenter
import com.elnevia.android.ui.map.viewmodel.presenter.LocationAvailabilityPresenter
import com.elnevia.android.ui.map.viewmodel.presenter.OfflinePresenter

class MapInternalViewModel() {

    private val actions = mutableSetOf<MapAction>()
    private val presenters = mutableListOf<BaseMapPresenter>()
    private val offlinePresenter = OfflinePresenter()
    private val locationActivePresenter = LocationAvailabilityPresenter()
    private val actionPanelPresenter = ActionPanelPresenter()

    init {

        // Registration order sets the order of actions in the getActions result.
        presenters.add(offlinePresenter)
        presenters.add(locationActivePresenter)
        presenters.add(actionPanelPresenter)

    }

    fun getActions(): Set<MapAction> {

        val presenterActions = mutableListOf<MapAction>()
        for (presenter in presenters) {
            presenterActions.addAll(presenter.state)
        }

        // toSet keeps first-seen order and drops duplicates by equals. Online with location active
        // gives HideOfflineBanner, HideLocationBanner, ChangeMyLocationIcon(true), and
        // ActionPanelPresenter adds nothing.
        return presenterActions.toSet()
    }

    fun onConnectivityChanged(hasInternet: Boolean) {
        for (presenter in presenters) {
            presenter.onInternetConnectionChanged(hasInternet)
        }
    }

    fun onLocationAvailabilityChanged(isLocationActive: Boolean) {
        for (presenter in presenters) {
            presenter.onLocationAvailabilityChanged(isLocationActive)
        }
    }

}
