/*
 * Contributes no actions and overrides onMapClick with an empty body.
 */
package com.elnevia.android.ui.map.viewmodel.presenter

import com.elnevia.android.ui.map.action.MapAction

class OnboardingPresenter : BaseMapPresenter() {

    override val state: List<MapAction>
        get() = mutableListOf()

    override fun onMapClick() {

    }
}
