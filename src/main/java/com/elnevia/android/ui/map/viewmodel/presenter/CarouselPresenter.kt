/*
 * Contributes no actions, because its state is always an empty list.
 */
package com.elnevia.android.ui.map.viewmodel.presenter

import com.elnevia.android.ui.map.action.MapAction

class CarouselPresenter: BaseMapPresenter() {
    override val state: List<MapAction>
        get() = mutableListOf()

}
