/*
 * Turns a fetched location into a start of the lists screen by packing the address, position,
 * selected list ids and location into a bundle. The bundle goes into an explicit intent, launched
 * through the main activity's result contract so the outcome returns there.
 */
package com.elnevia.android.ui.main.refactor

import android.content.Intent
import com.elnevia.android.ui.main.locations.BundleCreator
import com.elnevia.android.ui.main.locations.MyListsActivity
import com.elnevia.mapconnector.model.LatLngLocation
import com.elnevia.mapgridoverlay.data.Position

internal class MyListsCallback(
    private val threeWordAddress: String,
    private val position: Position,
    private val selectedLists: LongArray,
    private val mainActivity: MainActivityNew,
) : (LatLngLocation) -> Unit {
    override fun invoke(location: LatLngLocation) {
        // The creator may return null, and then the screen starts with no extras at all.
        val bundle = BundleCreator.createMyListsActivityBundle(
            threeWordAddress,
            position,
            selectedLists,
            location
        )
        // The action is set to null after the extras are added, so only the component class
        // targets this intent.
        mainActivity.myListsActivityContract.launch(
            Intent(
                mainActivity,
                MyListsActivity::class.java
            )
                .apply { bundle?.let { putExtras(it) } }
                .apply { action = null })
    }
}
