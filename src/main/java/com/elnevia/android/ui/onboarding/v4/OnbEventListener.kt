/*
 * Contract between the map screen and the onboarding logic: the screen reports search, zoom, tap,
 * animation and search-screen events and queries the current step, while observers receive each
 * step through the LiveData of Events returned by getOnbStateLiveData.
 */
package com.elnevia.android.ui.onboarding.v4

import androidx.lifecycle.LiveData

import com.elnevia.android.utils.Event

interface OnbEventListener {
    fun gridAnimationFinished()
    fun searchResultSelected(isGridVisible: Boolean, isSdkLocation: Boolean)
    fun zoomChanged(zoomLevel: Double, isGridVisible: Boolean)
    fun locationSelected(isGridVisible: Boolean)
    fun getOnbStateLiveData(): LiveData<Event<OnbState>>
    fun shouldStartOnboarding(): Boolean
    fun startOnboarding()
    fun startDeepLinkOnboarding()
    fun recenterMapNeeded()
    fun getCurrentState(): OnbState
    fun isFinalState(): Boolean
    fun isIntroRunning(): Boolean
    fun needsRecenterCheck(): Boolean
    fun isSearchResultRetrieved(): Boolean
    fun isOnboardingStarted(): Boolean
    fun isLastOnboardingState(): Boolean
    fun onSearchScreenEnter()
    fun onEmptySearchResult()
    fun dismissOnboarding()
    fun dismissIntroState()
}
