package com.elnevia.android.ui.map;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.mapgridoverlay.providers.GridAnalyticsCallback;

/**
 * This is wrapper class is used to allow MapGridOverlay SDK to depend on the interface
 * (i.e. <i>GridAnalyticsCallback</i>) rather than the <i>AnalyticsEvents</i> SDK
 */
class GridAnalyticsWrapper implements GridAnalyticsCallback {

    private final AnalyticsEvents sdk;

    GridAnalyticsWrapper(AnalyticsEvents sdk) {
        this.sdk = sdk;
    }

    /**
     * Each onGridDrawn call produces exactly one viewGridFirstTimeEvent. Nothing here filters repeats.
     */
    @Override
    public void onGridDrawn() {
        sdk.viewGridFirstTimeEvent();
    }
}
