/*
 * Starts the lists screen for one chosen locations list once a location arrives. The address,
 * position, list model and both flow flags are bundled with that location, then launched through
 * the main activity's result contract so the result comes back to it.
 */
package com.elnevia.android.ui.main.refactor

import android.content.Intent
import com.elnevia.android.ui.main.locations.BundleCreator
import com.elnevia.android.ui.main.locations.MyListsActivity
import com.elnevia.mapconnector.model.LatLngLocation
import com.elnevia.mapgridoverlay.data.Position
import com.elnevia.realmmodule.model.LocationsListUiModel

internal class MyLocationsCallback(
    private val threeWordAddress: String,
    private val position: Position,
    private val selectedLocationList: LocationsListUiModel,
    private val isBackToList: Boolean,
    private val isFromSharedListFlow: Boolean,
    private val mainActivity: MainActivityNew,
) : (LatLngLocation) -> Unit {
    override fun invoke(location: LatLngLocation) {
        // Both booleans pass through untouched, so the lists screen alone decides how returning to
        // the list or the shared-list flow behaves. A null bundle means no extras are attached.
        val bundle = BundleCreator.createMyListsActivityBundle(
            threeWordAddress,
            position,
            selectedLocationList,
            isBackToList,
            isFromSharedListFlow,
            location,
        )

        mainActivity.myListsActivityContract
            .launch(
                Intent(
                    mainActivity,
                    MyListsActivity::class.java
                )
                    .apply { bundle?.let { putExtras(it) } }
                    .apply { action = null }
            )
    }
}
