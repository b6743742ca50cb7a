/*
 * MapPresenter subtype whose state is a new empty list on each read.
 */
package com.elnevia.android.ui.map.viewmodel.presenter

import com.elnevia.android.ui.map.action.MapAction

class InteractiveMapPresenter : MapPresenter() {

    override val state: List<MapAction>
        get() = mutableListOf()

}
