/*
 * Immutable snapshot of app state handed to the map model when it is created: connectivity, login,
 * location permission, whether onboarding is required, whether the congratulations popup was
 * shown, whether the user went to another app, the highlighted action panel button and the grid
 * draw level.
 */
package com.elnevia.mapmodel;

import com.elnevia.templates.ui.actionpanel.ActionPanelButtonType;
import com.elnevia.mapmodel.utils.LocationPermissionStatus;

// Input data
public final class LoadState {
    public final boolean isOffline;
    public final LocationPermissionStatus locationStatus;
    public final boolean isLoggedIn;
    public final boolean requiresOnboarding;
    public final double gridDrawLevel;
    public final ActionPanelButtonType highlightedButton;
    public final boolean didShowCongratulationsPopup;
    public final boolean didNavigateToAnotherApp;

    /**
     * Parameter order differs from field order, with isLoggedIn before isOffline, so callers must
     * follow the constructor, not the declarations.
     */
    public LoadState(boolean isLoggedIn, boolean isOffline, LocationPermissionStatus locationStatus, boolean requiresOnboarding, boolean didShowCongratulationsPopup, boolean didNavigateToAnotherApp, ActionPanelButtonType highlightedButton, double gridDrawLevel) {
        this.isLoggedIn = isLoggedIn;
        this.isOffline = isOffline;
        this.locationStatus = locationStatus;
        this.requiresOnboarding = requiresOnboarding;
        this.didShowCongratulationsPopup = didShowCongratulationsPopup;
        this.didNavigateToAnotherApp = didNavigateToAnotherApp;
        this.highlightedButton = highlightedButton;
        this.gridDrawLevel = gridDrawLevel;
    }
}
