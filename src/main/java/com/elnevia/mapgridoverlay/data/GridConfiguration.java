/*
 * Pairs one CenterIcon with one ZoomLevels, storing both references as passed, with no null
 * checks.
 */
package com.elnevia.mapgridoverlay.data;

public class GridConfiguration {
    public final CenterIcon centerIcon;
    public final ZoomLevels zoomLevels;

    public GridConfiguration(CenterIcon centerIcon, ZoomLevels zoomLevels) {
        this.centerIcon = centerIcon;
        this.zoomLevels = zoomLevels;
    }

}
