/*
 * Defines the closed set of share settings actions. Each Update action carries one Boolean with
 * the new choice, and the last three are payload-free singletons, so a when over
 * ShareSettingsAction is exhaustive without an else branch.
 */
package com.elnevia.android.feature.settings.share

sealed class ShareSettingsAction {
    data class Update3Words(val isChecked: Boolean) : ShareSettingsAction()
    data class UpdateLabel(val isChecked: Boolean) : ShareSettingsAction()
    data class UpdateExplainerText(val isChecked: Boolean) : ShareSettingsAction()
    data class UpdateWebLink(val isChecked: Boolean) : ShareSettingsAction()
    /**
     * Unlike the other update actions, its Boolean is named isSharedLanguageSelected rather than
     * isChecked.
     */
    data class UpdateSecondaryLanguage(val isSharedLanguageSelected: Boolean) : ShareSettingsAction()

    data class UpdateLatLng(val isChecked: Boolean) : ShareSettingsAction()
    data class UpdateDegreesWgs(val isChecked: Boolean) : ShareSettingsAction()
    data class UpdateDegreeMin(val isChecked: Boolean) : ShareSettingsAction()
    data class UpdateDegreeMinSec(val isChecked: Boolean) : ShareSettingsAction()

    data class UpdateNationalGrid(val isChecked: Boolean) : ShareSettingsAction()
    data class UpdateEightDigitNG(val isChecked: Boolean) : ShareSettingsAction()
    data class UpdateTenDigitNG(val isChecked: Boolean) : ShareSettingsAction()

    data class UpdateEastingsNorthingsNG(val isChecked: Boolean) : ShareSettingsAction()
    data class UpdateSixDigitNG(val isChecked: Boolean) : ShareSettingsAction()

    /**
     * Data objects have a single instance, so equality checks and when matching need no arguments.
     */
    data object ConsumeEffect : ShareSettingsAction()
    data object OnNationalGridPurchase : ShareSettingsAction()
    data object OnLatLngPurchase : ShareSettingsAction()
}
