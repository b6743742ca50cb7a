/*
 * Holds whether the map should draw the callout line and whether it is in photos-flow mode. Each
 * lifecycle, user-action and flow method overwrites one of these two flags, so the last call wins.
 */
package com.elnevia.android.ui.map.viewmodel.presenter

class CalloutLinePresenter {

    var shouldDrawCalloutLine = true
        private set
    var isCalloutLineInPhotosFlowMode = false
        private set

    //region Lifecycle
    fun onResume(shouldDrawCalloutLine: Boolean) {
        this.shouldDrawCalloutLine = shouldDrawCalloutLine
    }


    fun onDeepLinkResult() {
        shouldDrawCalloutLine = true
    }
    //endregion

    //region User actions
    fun onMapClick(shouldDrawCalloutLine: Boolean = false) {
        this.shouldDrawCalloutLine = shouldDrawCalloutLine
    }

    fun onSearchBarDidReturnResult(shouldDrawCalloutLine: Boolean = true) {
        this.shouldDrawCalloutLine = shouldDrawCalloutLine
    }

    fun onCameraIdle() {
        shouldDrawCalloutLine = false
    }

    fun onMyLocationClicked() {
        shouldDrawCalloutLine = false
    }
    //endregion

    //region Photos Flow
    fun setIsCalloutLineInPhotosFlowMode(isCalloutLineInPhotosFlowMode: Boolean) {
        this.isCalloutLineInPhotosFlowMode = isCalloutLineInPhotosFlowMode
    }
    //endregion

    //region OCR Flow
    /**
     * @param shouldDrawCalloutLine - true if line should be drawn
     */
    fun setIsCalloutLineInOcrFlowMode(shouldDrawCalloutLine: Boolean) {
        this.shouldDrawCalloutLine = shouldDrawCalloutLine
    }
    //endregion

}
