/*
 * Tracks camera and navigation flags to decide whether to suppress the callout line after a camera
 * move. The setters record flags, and shouldNotDrawCalloutLine consumes the pending camera move.
 * When an override condition holds, it also resets every override flag.
 */
package com.elnevia.android.ui.map.viewmodel.presenter

class CalloutLineNewPresenter {

    /**
     * Starts true, so the first query before any camera event is treated as coming after a camera
     * move.
     */
    private var isCameraMoveStarted = true
    private var isGoToMyLocation = false
    private var isOpenedFromDeepLink = false
    private var isRecallButtonClicked = false
    private var isFromOnboarding = false

    private fun handleCameraMoveStarted(isCameraMoveStarted: Boolean) {
        this.isCameraMoveStarted = isCameraMoveStarted
    }

    fun handleCameraMoveStarted() {
        isCameraMoveStarted = !isCameraMoveStarted
    }

    fun handleCameraIdle() {
        isCameraMoveStarted = false
    }

    fun handleGoToMyLocation(isGoToMyLocation: Boolean){
        this.isGoToMyLocation = isGoToMyLocation
    }

    fun handleOpenedFromDeepLink(isOpenedFromDeepLink: Boolean){
        this.isOpenedFromDeepLink = isOpenedFromDeepLink
    }

    fun handleRecallButtonClick(isRecallButtonClicked: Boolean){
        this.isRecallButtonClicked = isRecallButtonClicked
    }

    /**
     * Each call with a pending move clears it, so a repeat call returns false until the camera
     * moves again.
     */
    fun shouldNotDrawCalloutLine():Boolean {
        return if(isCameraMoveStarted) {
            handleCameraMoveStarted(false)
            if (shouldDrawFromOver()){
                handleClearParams()
                false
            }
            else
                true
        }else{
            false
        }
    }

    private fun handleClearParams(){
        isGoToMyLocation = false
        isOpenedFromDeepLink = false
        isRecallButtonClicked = false
        isFromOnboarding = false
    }


    private fun shouldDrawFromOver(): Boolean{
        return (isGoToMyLocation && isOpenedFromDeepLink) or isRecallButtonClicked or isFromOnboarding
    }
}
