/*
 * Tracks the photo-location flow on the map screen through four flags and drives the UI through
 * callbacks passed in by the caller. handleSelectPhotoLocation enters location-selection mode and
 * may move the map to a geocoded address, onAddressSelected enables confirmation while that mode
 * is on, and resumeFlow clears the mode and relaunches the camera or edit-photo screen. The
 * expected order is select, then address choices, then resume.
 */
package com.elnevia.android.ui.map

import android.app.Activity
import android.content.Intent

import com.elnevia.mapconnector.model.LatLngLocation
import com.elnevia.photos.android.camera.TakePhotoActivity
import com.elnevia.photos.android.preview.EditPhotoActivity
import com.elnevia.sdkwrapper.W3wSdk

class PhotosFlowManager {

    private var isEditPhotoMode = false
    private var isSearchResultCallbackMode = false
    private var isSelectPhotoLocationMode = false
    private var isActionPanelExpanded = false

    fun setPhotosFlowUiIfNeeded(
        isOnboardingRunning: Boolean,
        showPhotosUi: (Boolean) -> Unit,
        setDefaultMapState: () -> Unit
    ) {
        // While selecting a photo location the photos UI is shown in edit or take mode; otherwise
        // the default map state is restored, unless onboarding is running.
        if (isSelectPhotoLocationMode) {
            showPhotosUi(isEditPhotoMode)
        } else if (!isOnboardingRunning) {
            setDefaultMapState()
        }
    }

    fun setIsSearchResultCallbackMode(isSearchResultCallbackMode: Boolean) {
        this.isSearchResultCallbackMode = isSearchResultCallbackMode
    }

    fun isRefineLocationMode(): Boolean {
        // True only while selecting a location and either editing a photo or returning a search
        // result.
        return (isEditPhotoMode or isSearchResultCallbackMode) and isSelectPhotoLocationMode
    }

    fun handleSelectPhotoLocation(
        isEditPhotoMode: Boolean,
        threeWordAddress: String?,
        navigateToLocation: (LatLngLocation) -> Unit,
        setPreviewImage: () -> Unit
    ) {
        // The mode flag is set before geocoding, while isEditPhotoMode is stored only after
        // navigation, so a callback querying isRefineLocationMode during navigation still sees the
        // previous edit flag.
        isSelectPhotoLocationMode = true
        threeWordAddress?.let {
            // The map moves only when an address is given and geocoding returns coordinates; the
            // preview image is set either way.
            W3wSdk.getInstance().forwardGeocodeWithError(
                it
            )?.let { coords ->
                navigateToLocation(
                    LatLngLocation(
                        coords.lat,
                        coords.lng
                    )
                )
            }
        }
        this.isEditPhotoMode = isEditPhotoMode
        setPreviewImage()
    }

    fun onAddressSelected(
        threeWordAddress: String?,
        enablePhotosFlowDoneButton: () -> Unit,
        updatePhotosTextToConfirm: () -> Unit
    ) {
        if (isSelectPhotoLocationMode) {
            // A null or empty address leaves the done button as it is; the confirm text is changed
            // only in take-photo mode.
            if (!threeWordAddress.isNullOrEmpty()) {
                enablePhotosFlowDoneButton()
                if (!isEditPhotoMode) updatePhotosTextToConfirm()
            }
        }
    }

    fun isPhotosFlowRunning(): Boolean = isSelectPhotoLocationMode

    /**
     * With a null activity nothing happens and every flag keeps its value.
     */
    fun resumeFlow(activity: Activity?, threeWordAddress: String? = null) {
        activity?.let {
            resumePhotosFlow(it, threeWordAddress)
        }
    }

    fun setActionPanelExpanded(value: Boolean) {
        isActionPanelExpanded = value
    }

    fun isActionPanelExpanded(): Boolean = isActionPanelExpanded

    private fun resumePhotosFlow(activity: Activity, threeWordAddress: String? = null) {
        // Both mode flags are cleared before launching, and isEditPhotoMode is read to pick the
        // target screen before it is reset below.
        isSearchResultCallbackMode = false
        isSelectPhotoLocationMode = false
        val intent = Intent(
            activity,
            if (isEditPhotoMode) {
                EditPhotoActivity::class.java
            } else {
                TakePhotoActivity::class.java
            }
        )
        threeWordAddress?.let { address ->
            intent.putExtra("THREE_WORD_ADDRESS_PARAM", address)
        }
        // Reorder-to-front brings an existing instance of the target activity forward instead of
        // starting a new one.
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        isEditPhotoMode = false
        activity.startActivity(intent)
    }
}
