/*
 * Builds a DeepLinksModel from an incoming Uri using the login state and the isFromContentScreen
 * flag. It marks address deep links on the model and, through is3WADeepLink's setter, in
 * preferences.
 */
package com.elnevia.android.utils.deeplinks

import android.net.Uri
import android.util.Log
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.preferences.AppPrefsManager

class DeepLinksHandlerImpl(private val userManager: UserManager, private val prefsManager: AppPrefsManager): DeepLinksHandler {

    /**
     * Every assignment is also written to prefsManager.openedFrom3waDeeplink.
     */
    override var is3WADeepLink: Boolean = false
        set(value) {
            field = value
            prefsManager.openedFrom3waDeeplink = value
        }

    override var isFromContentScreen = false

    /**
     * A property initializer sets the field without calling the setter, so this call is what also
     * resets the stored preference to false.
     */
    init {
        is3WADeepLink = false
    }
    override fun checkIntentData(data: Uri): DeepLinksModel? {
        val dlm = getDeepLinksModel(data = data)
        Log.d("RichContentDebug", "DeepLinksHandlerImpl > checkIntentData $data; dlm: $dlm" )
        return dlm
    }

    private fun getDeepLinksModel(data: Uri): DeepLinksModel {
        val deepLinksModel = DeepLinksModel()
        deepLinksModel.setFromContentScreen(isFromContentScreen)
        deepLinksModel.setDeepLink(DeepLinks.buildDeepLink(data, userManager.isUserLoggedIn()))
        // True only for GoToAddress, ShowAddress and ShowAddressLatLng.
        is3WADeepLink =  deepLinksModel.getDeepLink() is DeepLinks.GoToAddress ||
            deepLinksModel.getDeepLink() is DeepLinks.ShowAddress ||  deepLinksModel.getDeepLink() is DeepLinks.ShowAddressLatLng
        deepLinksModel.set3WADeepLink(is3WADeepLink)
        return deepLinksModel
    }
}
