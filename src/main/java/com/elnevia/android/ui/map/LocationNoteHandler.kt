/*
 * Changes a saved location's label in local storage and queues a matching note-update request. It
 * logs a deletion event when an existing label is cleared.
 */
package com.elnevia.android.ui.map

import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.realmmodule.LocationRealmService
import com.elnevia.realmmodule.request.RequestRealmService

class LocationNoteHandler(
    private val locationsService: LocationRealmService,
  private  val locationsRequestService: RequestRealmService,
  private  val analyticsEvents: AnalyticsEvents
) {
    fun updateLocationNote(threeWordAddress: String, newLabel: String, sourceListId: Long) {
        // When no saved location matches the key, nothing happens: no update, no event and no
        // request.
        locationsService.getSavedLocationByKey(threeWordAddress)?.let { location ->
            //log label deletion if previous label exists and new input is empty
            if (!location.label.isNullOrEmpty() && newLabel.isEmpty()) analyticsEvents.logEvent(
                "delete_label",
                sourceListId.toString()
            )
            // Rewrites the whole record, carrying over coordinates, country code, type and id so
            // that only the label changes.
            locationsService.updateLocation(
                threeWordAddress,
                newLabel,
                location.lat,
                location.lng,
                location.countryCode,
                location.locationType, location.id
            )
            // Receives the location as read before the update, with the new label passed
            // separately.
            locationsRequestService.addUpdateNoteRequest(location, newLabel)
        }
    }

}
