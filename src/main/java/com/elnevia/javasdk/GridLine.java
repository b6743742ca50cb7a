package com.elnevia.javasdk;

/**
 * One straight segment of the grid.
 */
public final class GridLine {
    public final Coordinates start;
    public final Coordinates end;

    public GridLine(Coordinates start, Coordinates end) {
        this.start = start;
        this.end = end;
    }
}
