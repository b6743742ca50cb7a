/*
 * Works out grid boxes from the camera and the current lines. getMiddleBox takes the cell spacing
 * from the line list and anchors it at the bounding box from the GridLinesProvider. getLinesFor
 * passes a box back to that provider for its lines. getVisibleBox enlarges the visible region and
 * keeps it only when the camera target lies inside. The provider, set at construction, is the only
 * state.
 */
package com.elnevia.mapgridoverlay.wrappers;

import com.elnevia.mapgridoverlay.data.Box;
import com.elnevia.mapgridoverlay.data.GridLine;
import com.elnevia.mapgridoverlay.data.Position;
import com.elnevia.mapgridoverlay.data.VisibleRegionSnapshot;
import com.elnevia.mapgridoverlay.providers.GridLinesProvider;
import com.elnevia.mapgridoverlay.providers.MiddleBoxProvider;

import java.util.List;

public class MiddleBoxProviderImpl implements MiddleBoxProvider {

    private final GridLinesProvider gridLinesProvider;

    public MiddleBoxProviderImpl(GridLinesProvider gridLinesProvider) {
        this.gridLinesProvider = gridLinesProvider;
    }

    @Override
    public Box getMiddleBox(Position cameraTarget, List<? extends GridLine> currentGridLines) {
        // The bounding box is fetched before the size check, so the provider is called even when
        // null is returned.
        Box boundingBox = gridLinesProvider.getBoundingBox(cameraTarget);
        // With fewer than four lines there are not two pairs to measure; latitudes are read from
        // the first two entries and longitudes from the last two.
        if (currentGridLines.size() < 4) {
            return null;
        }

        // Grid cell size is taken from the spacing of the first two and the last two lines
        final double secondHorizontalLatitude = currentGridLines.get(1).startPos.getLatitude();
        final double firstHorizontalLatitude = currentGridLines.get(0).startPos.getLatitude();

        // The difference is absolute, so the order of the two lines does not matter: latitudes
        // 10.5 and 10.0 give 0.5.
        final double latDelta = getDeltaLatitude(secondHorizontalLatitude, firstHorizontalLatitude);

        final double secondLastVerticalLongitude = currentGridLines.get(currentGridLines.size() - 2)
                .startPos.getLongitude();
        final double lastVerticalLongitude = currentGridLines.get(currentGridLines.size() - 1)
                .startPos.getLongitude();

        final double lonDelta = getDeltaLongitude(secondLastVerticalLongitude, lastVerticalLongitude);

        final double neLatitude = boundingBox.ne.getLatitude();
        final double neLongitude = boundingBox.ne.getLongitude();

        // The first corner takes the bounding box's north-east latitude, with its longitude moved
        // one cell west; the second position holds the two cell sizes, not coordinates.
        return new Box(new Position(neLatitude, neLongitude - lonDelta),
                new Position(latDelta, lonDelta));
    }

    @Override
    public List<GridLine> getLinesFor(Box middleBox) {
        return gridLinesProvider.getGridLines(middleBox);
    }

    @Override
    public Box getVisibleBox(Position cameraTarget, VisibleRegionSnapshot visibleRegion) {
        Box box = visibleRegion.toBoundingBox();
        Position bottomLeft = box.sw;
        Position topRight = box.ne;
        // Each side grows by the span of the other axis. For sw (0,0) and ne (2,4), the extra
        // latitude is the longitude span 4 and the extra longitude is the latitude span 2, giving
        // (-4,-2).
        Position bottomLeftExtrapolated = new Position(
                bottomLeft.getLatitude() - getExtraLatitude(topRight, bottomLeft),
                bottomLeft.getLongitude() - getExtraLongitude(topRight, bottomLeft));
        // The spans are measured against the moved corner, so the top grows more: in the example
        // both spans are 6, giving (8,10).
        Position topRightExtrapolated = new Position(
                topRight.getLatitude() + getExtraLatitude(topRight, bottomLeftExtrapolated),
                topRight.getLongitude() + getExtraLongitude(topRight, bottomLeftExtrapolated));

        Box viewBoxExtrapolated = new Box(bottomLeftExtrapolated, topRightExtrapolated);
        // Null means the camera target lies outside the enlarged box.
        if (viewBoxExtrapolated.containsPosition(cameraTarget)) {
            return viewBoxExtrapolated;
        }
        return null;
    }

    /**
     * Reads longitudes, so the result is the box's east-west span.
     */
    private double getExtraLatitude(Position topRight, Position bottomLeft) {
        return Math.abs(bottomLeft.getLongitude() - topRight.getLongitude());
    }

    /**
     * Reads latitudes, so the result is the box's north-south span.
     */
    private double getExtraLongitude(Position topRight, Position bottomLeft) {
        return Math.abs(bottomLeft.getLatitude() - topRight.getLatitude());
    }

    private double getDeltaLongitude(double lon1, double lon2) {
        return Math.abs(lon2 - lon1);
    }

    private double getDeltaLatitude(double lat1, double lat2) {
        return Math.abs(lat2 - lat1);
    }
}
