/*
 * Supplies the fixed catalogue of seven ways-to-use cards. Each card pairs a background drawable,
 * text, an accessibility description, a button title, an optional icon strip, an id from
 * WaysToUseIds and a link. The list is a computed property, so every read builds a fresh ArrayList
 * and checks the vehicle-navigation link against the app locale at that moment. The entries appear
 * in the same order as the enum constants.
 */
package com.elnevia.android.ui.main.settings.waystouse

import com.elnevia.android.R
import com.elnevia.android.ui.main.uimodels.WaysToUseUiModel
import com.fenrera.resources.utils.LocaleWrapper

/**
 * It is a singleton object, so the catalogue needs no instance and holds no state of its own
 * beyond the locale it reads.
 */
object `WaysToUseBuilder` {

    /**
     * Nothing is cached, so callers that read this repeatedly get equal but distinct lists. A
     * locale change made between two reads shows up in the VEHICLE entry's url.
     */
    val waysToUseModels: List<WaysToUseUiModel>
        get() = arrayListOf(
        WaysToUseUiModel(
            imageId = R.drawable.bg_waystouse_01,
            textId = R.string.waysToUse_delivery,
            contentDescriptionId = R.string.waysToUse_delivery_description,
            buttonTitle = R.string.waysToUse_delivery_buttonTitle,
            descriptionImagesId = R.drawable.icons_delivery,
            id = WaysToUseIds.DELIVERY,
            url = "https://www.locationsite.example/business/logistics/how-to-use-an-address-for-delivery"
        ),
        WaysToUseUiModel(
            imageId = R.drawable.bg_waystouse_02,
            textId = R.string.waysToUse_vehicleNavigation,
            contentDescriptionId = R.string.waysToUse_vehicleNavigation_description,
            buttonTitle = R.string.waysToUse_vehicleNavigation_buttonTitle,
            descriptionImagesId = R.drawable.icons_vehicle_nav,
            id = WaysToUseIds.VEHICLE,
            url = getVehicleUrlByLanguage()
        ),
        WaysToUseUiModel(
            imageId = R.drawable.bg_waystouse_03,
            textId = R.string.waysToUse_save,
            contentDescriptionId = R.string.waysToUse_save_description,
            buttonTitle = R.string.waysToUse_save_buttonTitle,
            descriptionImagesId = null,
            id = WaysToUseIds.SAVE,
            url = ""
        ),
        WaysToUseUiModel(
            imageId = R.drawable.bg_waystouse_04,
            textId = R.string.waysToUse_listLocations,
            contentDescriptionId = R.string.waysToUse_listLocations_description,
            buttonTitle = R.string.waysToUse_listLocations_buttonTitle,
            descriptionImagesId = null,
            id = WaysToUseIds.LIST,
            url = "https://www.locationsite.example/how-to-display-an-address"
        ),
        WaysToUseUiModel(
            imageId = R.drawable.bg_waystouse_05,
            textId = R.string.waysToUse_sharePoints,
            contentDescriptionId = R.string.waysToUse_sharePoints_description,
            buttonTitle = R.string.waysToUse_sharePoints_buttonTitle,
            descriptionImagesId = null,
            id = WaysToUseIds.SHARE,
            url = ""
        ),
        WaysToUseUiModel(
            imageId = R.drawable.bg_waystouse_06,
            textId = R.string.waysToUse_planActivities,
            contentDescriptionId = R.string.waysToUse_planActivities_description,
            buttonTitle = R.string.waysToUse_planActivities_buttonTitle,
            descriptionImagesId = null,
            id = WaysToUseIds.PLAN,
            url = "https://www.locationsite.example/news/general/communities-using-the-app"
        ),
        WaysToUseUiModel(
            imageId = R.drawable.bg_waystouse_07,
            textId = R.string.waysToUse_emergency,
            contentDescriptionId = R.string.waysToUse_emergency_description,
            buttonTitle = R.string.waysToUse_emergency_buttonTitle,
            descriptionImagesId = R.drawable.icons_emergency,
            id = WaysToUseIds.EMERGENCY,
            url = "https://www.locationsite.example/for-emergencies-real-life-stories"
        ),
    )

    /**
     * Matches the full string form of the app locale, where language and country are joined by an
     * underscore. For example, Locale("de", "DE") gives "de_DE" and picks the German page. A
     * language-only locale such as "de", another country such as "de_AT", or a locale with a
     * script or variant suffix falls through to the default page. So does every language not
     * listed here.
     */
    private fun getVehicleUrlByLanguage() =
        when (LocaleWrapper.appLocale.toString()) {
            "ko_KO" -> {
                "https://docs.locationsite.example/vehicle-navigation-ko"
            }
            "ja_JA" -> {
                "https://docs.locationsite.example/vehicle-navigation-ja"
            }
            "de_DE" -> {
                "https://docs.locationsite.example/vehicle-navigation-de"
            }
            "vi_VI" -> {
                "https://docs.locationsite.example/vehicle-navigation-vi"
            }
            "hi_HI" -> {
                "https://docs.locationsite.example/vehicle-navigation-hi"
            }
            else -> {
                "https://docs.locationsite.example/vehicle-navigation"
            }
        }


}
