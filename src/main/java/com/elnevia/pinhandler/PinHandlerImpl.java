/*
 * Keeps a map pin in step with the map's zoom. checkZoomLevel sorts each new zoom level into one
 * of four bands using the thresholds from PinStateZoomLevels and records the matching zoom state
 * in the shared PinStateProvider. Depending on whether the pin is locked and which way the state
 * moved, it then redraws the locked marker through a callback, or shows or hides the free pin
 * through the PinDrawer. When a listener is set, saved-location markers are redrawn on every level
 * change that lands above the lowest band. updatePinState applies the lock and visibility rules
 * outside zoom changes.
 */
package com.elnevia.pinhandler;

import com.elnevia.pinhandler.api.OnZoomChangeCallback;
import com.elnevia.pinhandler.api.PinDrawer;
import com.elnevia.pinhandler.api.PinHandler;
import com.elnevia.pinhandler.api.PinStateProvider;

/**
 * Implementation of the {@link PinHandler}.
 */
public class PinHandlerImpl implements PinHandler {

    private final PinStateProvider pinStateProvider;
    private final PinDrawer pinDrawer;
    private final PinStateZoomLevels pinStateZoomLevels;
    /**
     * Both callbacks are optional: each stays null until its setter runs, and every call site
     * checks for null first.
     */
    private OnZoomChangeCallback onZoomChangeLockedMarkerListener;
    private OnZoomChangeCallback onZoomChangeSavedMarkersListener;

    /**
     * Last zoom level passed to checkZoomLevel, seeded from the initial zoom; it is a float while
     * incoming levels are ints, so the int is widened for the comparison.
     */
    private float mCurrentZoomLevel;

    public PinHandlerImpl(
            PinStateProvider pinStateProvider,
            PinDrawer pinDrawer,
            PinStateZoomLevels pinStateZoomLevels
    ) {
        this.pinStateProvider = pinStateProvider;
        this.pinDrawer = pinDrawer;

        this.pinStateZoomLevels = pinStateZoomLevels;

        this.mCurrentZoomLevel = pinStateZoomLevels.getInitialZoom();
    }

    @Override
    public void setZoomChangeCallback(OnZoomChangeCallback onZoomChangeLockedMarkerListener) {
        this.onZoomChangeLockedMarkerListener = onZoomChangeLockedMarkerListener;
    }

    public void setZoomChangeSavedMarkersListener(OnZoomChangeCallback onZoomChangeSavedMarkersListener) {
        this.onZoomChangeSavedMarkersListener = onZoomChangeSavedMarkersListener;
    }

    /**
     * A locked pin is always hidden here, whatever shouldBeVisible says; an unlocked one is shown
     * at the provider's current zoom state or hidden.
     */
    @Override
    public void updatePinState(boolean shouldBeVisible) {
        if (!pinStateProvider.isPinLocked()) {
            if (shouldBeVisible) pinDrawer.showPin(pinStateProvider.getZoomState());
            else
                pinDrawer.hidePin();
        } else {
            pinDrawer.hidePin();
        }
    }

    /**
     * Does nothing when the level equals the last one seen, so repeated calls at one zoom cause no
     * redraws. The field is updated before dispatch, so hidePinWhenZoomingIn receives the new
     * level. Bands are tested lowest first with strict less-than: with thresholds of, say, 16, 19
     * and 20, level 15 goes to the default band, 16 to 18 to the second, 19 to the third and 20 or
     * more to the last.
     */
    @Override
    public void checkZoomLevel(int newZoomLevel) {
        if (newZoomLevel != mCurrentZoomLevel) {
            mCurrentZoomLevel = newZoomLevel;

            if (newZoomLevel < pinStateZoomLevels.getFirstLevel()) {
                setZoomDefault();
            } else if (newZoomLevel < pinStateZoomLevels.getSecondLevel()) {
                setZoom16To19();
            } else if (newZoomLevel < pinStateZoomLevels.getThirdLevel()) {
                setZoom19();
            } else {
                setZoom20AndUp();
            }
        }
    }

    /**
     * Only a drop from a higher state triggers the locked-marker redraw; the final write leaves
     * state 0 in every path, including when it was already 0, and no saved-marker redraw happens
     * in this band.
     */
    private void setZoomDefault() {
        if (pinStateProvider.getZoomState() > PinZoomState.ZOOM_STATE_0.getValue()) {
            pinStateProvider.setZoomState(PinZoomState.ZOOM_STATE_0.getValue());
            if (pinStateProvider.isPinLocked() && onZoomChangeLockedMarkerListener != null) {
                onZoomChangeLockedMarkerListener.redrawMarker();
            }
        }
        pinStateProvider.setZoomState(PinZoomState.ZOOM_STATE_0.getValue());
    }

    /**
     * Zoom states compare as ordered ints. Coming up from a lower state, only a locked pin is
     * redrawn; coming down from a higher state, a locked pin is redrawn and an unlocked one is
     * shown again at state 1. Saved markers are redrawn with false on every call.
     */
    private void setZoom16To19() {
        if (pinStateProvider.getZoomState() < PinZoomState.ZOOM_STATE_1.getValue()) {
            pinStateProvider.setZoomState(PinZoomState.ZOOM_STATE_1.getValue());
            if (pinStateProvider.isPinLocked()) {
                if (onZoomChangeLockedMarkerListener != null) onZoomChangeLockedMarkerListener.redrawMarker();
            }
        } else if (pinStateProvider.getZoomState() > PinZoomState.ZOOM_STATE_1.getValue()) {
            pinStateProvider.setZoomState(PinZoomState.ZOOM_STATE_1.getValue());
            if (pinStateProvider.isPinLocked()) {
                if (onZoomChangeLockedMarkerListener != null) onZoomChangeLockedMarkerListener.redrawMarker();
            } else {
                pinDrawer.showPin(pinStateProvider.getZoomState());
            }
        }
        pinStateProvider.setZoomState(PinZoomState.ZOOM_STATE_1.getValue());
        if (onZoomChangeSavedMarkersListener != null) onZoomChangeSavedMarkersListener.redrawSavedLocationsMarkers(false);
    }

    /**
     * Mirrors the band below, except that when zooming in, the unlocked pin is handed to
     * hidePinWhenZoomingIn with the new level; zooming out shows it again. This is the only band
     * that redraws saved markers with true.
     */
    private void setZoom19() {
        if (pinStateProvider.getZoomState() < PinZoomState.ZOOM_STATE_2.getValue()) {
            pinStateProvider.setZoomState(PinZoomState.ZOOM_STATE_2.getValue());
            if (pinStateProvider.isPinLocked()) {
                if (onZoomChangeLockedMarkerListener != null) onZoomChangeLockedMarkerListener.redrawMarker();
            } else {
                pinDrawer.hidePinWhenZoomingIn(mCurrentZoomLevel);
            }
        } else if (pinStateProvider.getZoomState() > PinZoomState.ZOOM_STATE_2.getValue()) {
            pinStateProvider.setZoomState(PinZoomState.ZOOM_STATE_2.getValue());
            if (pinStateProvider.isPinLocked()) {
                if (onZoomChangeLockedMarkerListener != null) onZoomChangeLockedMarkerListener.redrawMarker();
            } else {
                pinDrawer.showPin(pinStateProvider.getZoomState());
            }
        }
        pinStateProvider.setZoomState(PinZoomState.ZOOM_STATE_2.getValue());
        if (onZoomChangeSavedMarkersListener != null) onZoomChangeSavedMarkersListener.redrawSavedLocationsMarkers(true);
    }

    /**
     * No state lies above this one, so there is no zooming-out branch; a locked pin is redrawn and
     * an unlocked one is handed to hidePinWhenZoomingIn.
     */
    private void setZoom20AndUp() {
        if (pinStateProvider.getZoomState() < PinZoomState.ZOOM_STATE_3.getValue()) {
            pinStateProvider.setZoomState(PinZoomState.ZOOM_STATE_3.getValue());
            if (pinStateProvider.isPinLocked()) {
                if (onZoomChangeLockedMarkerListener != null) onZoomChangeLockedMarkerListener.redrawMarker();
            } else {
                pinDrawer.hidePinWhenZoomingIn(mCurrentZoomLevel);
            }
        }
        pinStateProvider.setZoomState(PinZoomState.ZOOM_STATE_3.getValue());
        if (onZoomChangeSavedMarkersListener != null) onZoomChangeSavedMarkersListener.redrawSavedLocationsMarkers(false);
    }
}
