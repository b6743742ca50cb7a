/*
 * Adds two CarContext actions for a map point: handing the coordinates to a navigation app through
 * a geo URI, and sharing an address. Sharing builds its text on the IO dispatcher, then shows a
 * toast and opens the system share chooser.
 */
package com.elnevia.shared.auto.extensions

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.car.app.CarContext
import androidx.car.app.CarToast
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sdkwrapper.model.LatLng
import com.elnevia.shared.auto.helpers.AutoLocaleHelper
import com.elnevia.sharingsettings.SettingsModule
import com.elnevia.sharingsettings.interfaces.ThreeWordAddressProvider
import com.fenrera.resources.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun CarContext.navigate(lat: Double, lng: Double) {
    // The coordinates go in both the path and the q query, e.g. lat 51.5, lng -0.12 gives
    // geo:51.5,-0.12?q=51.5,-0.12.
    val uri = Uri.parse("geo:$lat,$lng?q=$lat,$lng")
    val intent = Intent(CarContext.ACTION_NAVIGATE, uri)
    this.startCarApp(intent)
}

suspend fun CarContext.share(
    words: String,
    lat: Double,
    lng: Double,
    label: String?
) {
    // When no localized context is available, the car context is used instead; whichever is chosen
    // supplies both the share text and the toast string.
    val context = AutoLocaleHelper.getLocalizedContext() ?: this

    val sharingText = withContext(Dispatchers.IO) {
        // The provider is registered before getSharingText is called, so it is already set during
        // that call; a null reverse-geocode result becomes an empty string rather than null.
        SettingsModule.setThreeWordAddressProvider(object : ThreeWordAddressProvider {
            override fun getThreeWordAddress(
                latitude: Double,
                longitude: Double,
                languageCode: String
            ): String = W3wSdk.getInstance().reverseGeocode(
                latitude,
                longitude,
                languageCode
            ) ?: ""
        })
        SettingsModule.getSharingText(
            LatLng(lat, lng),
            context,
            words,
            label
        )
    }
    CarToast.makeText(
        this,
        context.getString(R.string.aa_toast_message_share_address),
        CarToast.LENGTH_SHORT
    ).show()

    val sendIntent = Intent().apply {
        action = Intent.ACTION_SEND
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, sharingText)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    // FLAG_ACTIVITY_NEW_TASK is set on the chooser as well, because it is started from the
    // application context, not from an Activity.
    val shareIntent = Intent.createChooser(sendIntent, null).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    applicationContext.startActivity(shareIntent)
}
