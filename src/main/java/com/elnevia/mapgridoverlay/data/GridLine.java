/*
 * Holds one grid line as final references to its start and end positions, compared by value on
 * both ends.
 */
package com.elnevia.mapgridoverlay.data;

public class GridLine {

    public final Position startPos;
    public final Position endPos;

    public GridLine(Position startPos, Position endPos) {
        this.startPos = startPos;
        this.endPos = endPos;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        GridLine gridLine = (GridLine) object;

        // Lines match only when each end is null in both or equal in both, and start is compared
        // with start only, so a reversed line is not equal.
        return (startPos == null) == (gridLine.startPos == null) &&
                (endPos == null) == (gridLine.endPos == null) &&
                (startPos == null || startPos.equals(gridLine.startPos)) &&
                (endPos == null || endPos.equals(gridLine.endPos));
    }

    @Override
    public int hashCode() {
        // Start and end get different weights, so swapping them usually changes the hash, in step
        // with the order-sensitive equals.
        return 234 * startPos.hashCode() + 17 * endPos.hashCode();
    }
}
