/*
 * Its state getter returns a fresh empty list, so it adds no actions.
 */
package com.elnevia.android.ui.map.viewmodel.presenter

import com.elnevia.android.ui.map.action.MapAction

class ActionPanelPresenter : BaseMapPresenter() {

    override val state: List<MapAction>
        get() = mutableListOf()
}
