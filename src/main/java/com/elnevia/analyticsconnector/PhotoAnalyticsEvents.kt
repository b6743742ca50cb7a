/*
 * Declares the analytics calls that an implementation must provide: a screen-name setter, photo
 * editing, saving, capture and import events, map controls, sharing, search and a language user
 * property. It holds no logic of its own.
 */
package com.elnevia.analyticsconnector

import android.app.Activity
import android.os.Bundle

interface PhotoAnalyticsEvents {
    fun setScreenName(activity: Activity, screenName: String)

    //Photo
    fun editColourEvent(colour: Int)

    fun editLabelEvent(label: Int)

    fun editAcceptEvent()

    fun editMoveLabelEvent()

    fun editDismissEvent()

    fun setSaveW3WPhotoEvent(shouldSavePhoto: Boolean)

    fun setSaveOriginalPhotoEvent(shouldSavePhoto: Boolean)

    fun geoLocateEvent()

    fun zoomInEvent()

    fun zoomOutEvent()

    fun zoomGeoLocateEvent()

    fun satViewEvent()

    fun mapViewEvent()

    fun shareSettingsActionEvent(selectedAction: String, enabled: Boolean)

    /**
     * configuration is nullable, so implementations must handle a missing Bundle.
     */
    fun shareCompletedEvent(body: String, configuration: Bundle?)

    fun searchQueryEvent(query: String)

    /**
     * rank is nullable, so a result can be reported without a rank.
     */
    fun searchRanked3waEvent(words: String, rank: Int?)

    fun voiceSearchEvent(address: String, language: String)

    fun settingsEvent()

    fun shareSettingsEvent()

    fun photoCaptureEvent(mode: Int)

    fun photoImportEvent()

    fun saveOriginalPhotoEvent()

    fun setUserProperty(languageCode: String)
}
