/*
 * Drives the map onboarding as a state machine: map, search and animation callbacks are mapped to
 * the next OnbState, and each change is published through one LiveData that is also the only
 * record of the current state. Internal transitions go through changeState, which does nothing
 * unless startOnboarding or startDeepLinkOnboarding has set isRunning, logs the state's analytics
 * key and arms an inactivity timeout on the two square-selection states. dismissOnboarding ends
 * the run, writes the completion flags to preferences and posts one of three dismissal states.
 */
package com.elnevia.android.ui.onboarding

import android.os.Handler
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.android.ui.onboarding.v4.OnbEventListener
import com.elnevia.android.ui.onboarding.v4.OnbState
import com.elnevia.android.utils.Event
import com.elnevia.preferences.AppPrefsManager

/**
 * Wait before showing the state that follows a grid animation, unless a search result was picked,
 * in which case 400 ms is used.
 */
private const val ONBOARDING_VIEW_DELAY = 900L
private const val ONB_INACTIVE_TIMEOUT = 15000L

class OnbEventHandler(private val prefsManager: AppPrefsManager) : OnbEventListener {
    /**
     * getCurrentState reads this value, so a state set with setValue is visible at once, while one
     * sent with postValue is not visible until it is dispatched.
     */
    private val onbStateLiveData = MutableLiveData<Event<OnbState>>()
    private var isRunning = false
    /**
     * Zoom from the previous zoomChanged call while running; it starts at 0.0, so the first
     * comparison treats any positive zoom as zooming in.
     */
    private var lastZoom = 0.0
    /**
     * Set when the user left the intro by zooming until the grid hid, so that showing the grid
     * again returns to the intro instead of going on to square selection.
     */
    private var isFirstStepZoomChange = false

    // Set once a search result has been selected during the onboarding.
    private var isSearchResultRetrieved = false

    // Indicates that onboarding is quite done, and after onb view is dismissed we need to finish
    // the onboarding (set preferences and send the event to the Main view model).
    private var isFinalSelection = false

    // Dismisses the onboarding if the user stays on the last active state until the timeout.
    private var interactionOnboardingTimeoutRunnable = Runnable {
        // The OnbState classes do not override equals, so this is an identity check: entering any
        // new state instance, even of the same class, keeps the timeout from dismissing.
        if (getCurrentState() == lastActiveOnbState) {
            dismissOnboarding()
        }
    }
    private var onboardingTimeoutHandler: Handler? = Handler()
    /**
     * Updated by changeState only for StateFirstSquareSelection and StateSquareSelected, the two
     * states that start the timeout.
     */
    private var lastActiveOnbState: OnbState = OnbState.StateIntro()

    //Called after a new suggestion is selected
    override fun searchResultSelected(isGridVisible: Boolean, isSdkLocation: Boolean) {
        // Recorded even when not running; it shortens the post-animation delay and is required by
        // isLastOnboardingState.
        isSearchResultRetrieved = true
        if (isSdkLocation) {
            changeState(OnbState.StateGridAnimation(OnbState.StateSquareSelected()))
        } else if (isGridVisible) {
            displaySelectSquareState(false)
        } else {
            // Cleared so that reaching the grid after this zoom prompt leads to square selection,
            // not back to the intro.
            isFirstStepZoomChange = false
            changeState(OnbState.StateZoomIn())
        }
    }

    //Called after zoom by user ends
    override fun zoomChanged(zoomLevel: Double, isGridVisible: Boolean) {
        if (!isRunning) return

        val state = getCurrentState()
        // Example: in the intro, zooming out until the grid hides gives StateZoomIn with the flag
        // set, and a later call that shows the grid returns to StateIntro; the block below still
        // tests the state read above, so this call changes state only once.
        if (state is OnbState.StateIntro && !isGridVisible) {
            isFirstStepZoomChange = true
            changeState(OnbState.StateZoomIn())
        }

        if (isGridVisible) {
            if (state is OnbState.StateZoomIn || state is OnbState.StateKeepZooming) {
                if (isFirstStepZoomChange) {
                    isFirstStepZoomChange = false
                    changeState(OnbState.StateIntro())
                } else {
                    displaySelectSquareState(true)
                }
            }
        } else {
            // With the grid still hidden, zooming further in from StateZoomIn, say from 14.0 to
            // 15.5, gives StateKeepZooming; losing the grid during square selection goes back to
            // StateZoomIn.
            if (state is OnbState.StateZoomIn && lastZoom < zoomLevel) changeState(OnbState.StateKeepZooming())
            else if (state is OnbState.StateSelectSquare) changeState(OnbState.StateZoomIn())
        }
        lastZoom = zoomLevel
    }

    override fun gridAnimationFinished() {
        // StateRecenterMap carries the target of the animation it replaced, so either state
        // resolves to the step to show next.
        val nextState = when (val state = getCurrentState()) {
            is OnbState.StateGridAnimation -> state.nextState
            is OnbState.StateRecenterMap -> state.nextState
            else -> {
                Log.e("OnbEventHandler", "Unexpected state after grid animation finished! $state")
                null
            }
        }

        // The state change is delayed: 400ms after a search result, otherwise by
        // ONBOARDING_VIEW_DELAY.
        nextState?.let {
            val delay = if (isSearchResultRetrieved) 400L else ONBOARDING_VIEW_DELAY
            Handler().postDelayed({
                changeState(it)
                // Set after changeState, so the switch to StateSquareSelected itself is not taken
                // as the further change that ends the run inside changeState.
                isFinalSelection = nextState is OnbState.StateSquareSelected
            }, delay)
        }
    }

    override fun locationSelected(isGridVisible: Boolean) {
        // Once the final square is shown, any further location tap ends the onboarding.
        if (isFinalState()) {
            dismissOnboarding()
            return
        }

        val state = getCurrentState()
        if (isGridVisible) {
            // After the intro, the first tap animates to StateFirstSquareSelection; taps from
            // square selection or a pending recenter animate to StateSquareSelected, and without a
            // grid only the latter are accepted.
            val nextState = when (state) {
                is OnbState.StateIntroDismissed, is OnbState.StateFirstSquareSelection -> OnbState.StateFirstSquareSelection()
                is OnbState.StateSelectSquare, is OnbState.StateRecenterMap -> OnbState.StateSquareSelected()
                else -> null
            }
            nextState?.let {
                changeState(OnbState.StateGridAnimation(it))
            }
        } else {
            val nextState = when (state) {
                is OnbState.StateSelectSquare, is OnbState.StateRecenterMap -> OnbState.StateSquareSelected()
                else -> null
            }
            nextState?.let {
                changeState(OnbState.StateGridAnimation(it))
            }
        }
    }

    override fun recenterMapNeeded() {
        val state = getCurrentState()
        if (state is OnbState.StateGridAnimation) {
            // Keeps the animation's target so gridAnimationFinished can still continue to it after
            // the recenter.
            changeState(OnbState.StateRecenterMap(state.nextState))
        }
    }

    override fun shouldStartOnboarding(): Boolean {
        // dismissOnboarding sets isMainOnbShown, so the onboarding is offered until the first
        // dismissal.
        if (prefsManager.isMainOnbShown) {
            return false
        }
        prefsManager.isAppUpdated
        return true
    }

    override fun startOnboarding() {
        isRunning = true
        // dismissOnboarding writes this back as true only when the run ends on the final
        // selection.
        prefsManager.isMainOnbCompleted = false
        changeState(OnbState.StateIntro())
    }

    override fun startDeepLinkOnboarding() {
        isRunning = true
        prefsManager.isMainOnbCompleted = false
        // Skips the intro and zoom steps; with no search result picked, the next state waits the
        // full ONBOARDING_VIEW_DELAY.
        changeState(OnbState.StateGridAnimation(OnbState.StateSquareSelected()))
    }

    override fun isOnboardingStarted(): Boolean {
        return isRunning
    }

    override fun isLastOnboardingState(): Boolean {
        // Only a run that went through a search result can be on its last step, the grid animation
        // or the selected square.
        if (!isSearchResultRetrieved || !isRunning) {
            return false
        }
        val state = getCurrentState()
        if (state is OnbState.StateGridAnimation || state is OnbState.StateSquareSelected) {
            return true
        }
        return false
    }

    override fun dismissOnboarding() {
        onboardingTimeoutHandler?.removeCallbacks(interactionOnboardingTimeoutRunnable)

        // Read before the flags below are cleared, since isLastOnboardingState depends on
        // isRunning and isSearchResultRetrieved, and isFinalState on isFinalSelection.
        val wasLastStepDismissed = isLastOnboardingState()
        prefsManager.isMainOnbCompleted = isFinalState()
        isRunning = false
        isFinalSelection = false
        isSearchResultRetrieved = false
        prefsManager.isMainOnbShown = true
        prefsManager.isAppUpdated = false

        // The intro maps to StateIntroDismissed, a last step to StateLastStepDismissed and
        // anything else to StateDismissed; being posted, the new state is not yet seen by
        // getCurrentState.
        if (isIntroRunning()) {
            onbStateLiveData.postValue(Event(OnbState.StateIntroDismissed()))
        } else if (wasLastStepDismissed) {
            onbStateLiveData.postValue(Event(OnbState.StateLastStepDismissed()))
        } else {
            onbStateLiveData.postValue(Event(OnbState.StateDismissed()))
        }
    }

    override fun dismissIntroState() {
        // Emit the dismissal only if the current state is the intro
        if (isIntroRunning()) {
            onbStateLiveData.postValue(Event(OnbState.StateIntroDismissed()))
        }
    }

    override fun getOnbStateLiveData(): LiveData<Event<OnbState>> {
        return onbStateLiveData
    }

    override fun getCurrentState(): OnbState {
        return (onbStateLiveData.value?.peekContent() ?: OnbState.StateNone())
    }

    override fun isFinalState(): Boolean {
        return getCurrentState() is OnbState.StateSquareSelected && isFinalSelection
    }

    override fun isIntroRunning(): Boolean {
        return getCurrentState() is OnbState.StateIntro
    }

    override fun needsRecenterCheck(): Boolean {
        val state = getCurrentState()
        if (state is OnbState.StateGridAnimation && (state.nextState is OnbState.StateSquareSelected || state.nextState is OnbState.StateFirstSquareSelection)) {
            return true
        }
        return false
    }

    override fun isSearchResultRetrieved(): Boolean {
        return isSearchResultRetrieved
    }

    override fun onSearchScreenEnter() {
        // The timeout is armed again only by onEmptySearchResult or by entering a square-selection
        // state.
        onboardingTimeoutHandler?.removeCallbacks(interactionOnboardingTimeoutRunnable)
    }

    override fun onEmptySearchResult() {
        if (getCurrentState() is OnbState.StateFirstSquareSelection) {
            startTimeoutTimer()
        }
    }

    private fun changeState(newState: OnbState) {
        // Changes are dropped while not running, so callbacks before start or after dismissal
        // leave the state as it is.
        if (isRunning) {
            // After the final selection, any further state change finishes the onboarding.
            if (isFinalSelection) {
                dismissOnboarding()
                isFinalSelection = false
                return
            }

            // A timer armed earlier keeps running through other states, but then finds
            // lastActiveOnbState no longer current and does nothing.
            if (newState is OnbState.StateFirstSquareSelection) {
                lastActiveOnbState = newState
                startTimeoutTimer()
            }
            if (newState is OnbState.StateSquareSelected) {
                lastActiveOnbState = newState
                startTimeoutTimer()
            }

            newState.analyticsKey?.let {
                AnalyticsEventsFactory.getInstance().logEvent(it)
            }

            // setValue updates synchronously, so the next getCurrentState call already sees
            // newState; LiveData requires this call on the main thread.
            onbStateLiveData.value = Event(newState)
        }
    }

    private fun startTimeoutTimer() {
        if (isRunning) {
            onboardingTimeoutHandler?.removeCallbacks(interactionOnboardingTimeoutRunnable)
            onboardingTimeoutHandler?.postDelayed(interactionOnboardingTimeoutRunnable, ONB_INACTIVE_TIMEOUT)
        }
    }

    private fun displaySelectSquareState(isZoomedByUser: Boolean) {
        changeState(OnbState.StateSelectSquare(isZoomedByUser))
    }
}
