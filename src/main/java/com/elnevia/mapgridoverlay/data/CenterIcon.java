/*
 * Immutable holder of three int values, each set once by the constructor and never reassigned.
 */
package com.elnevia.mapgridoverlay.data;

public class CenterIcon {
    public final int focus;
    private final int dark;
    public final int light;

    public CenterIcon(int focus, int dark, int light) {
        this.focus = focus;
        this.dark = dark;
        this.light = light;
    }
}
