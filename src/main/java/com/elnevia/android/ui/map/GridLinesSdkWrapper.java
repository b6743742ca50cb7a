/*
 * Adapts the SDK's grid line and bounding box queries to the grid overlay's GridLinesProvider
 * interface. getGridLines sends a box's south-west and north-east corners to the SDK and copies
 * each returned SDK line into an overlay GridLine. getBoundingBox asks the SDK for the box around
 * a center point and rebuilds it as an overlay Box. Every conversion copies latitude and longitude
 * field by field, and the only state is the SDK handle set at construction.
 */
package com.elnevia.android.ui.map;

import com.elnevia.mapconnector.model.LatLngLocation;
import com.elnevia.mapgridoverlay.data.Box;
import com.elnevia.mapgridoverlay.data.GridLine;
import com.elnevia.mapgridoverlay.data.Position;
import com.elnevia.mapgridoverlay.providers.GridLinesProvider;
import com.elnevia.sdkwrapper.interfaces.SdkInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * This wrapper class commissions the SDK as the data provider for grid lines.
 */
public class GridLinesSdkWrapper implements GridLinesProvider {

    private final SdkInterface sdk;

    public GridLinesSdkWrapper(SdkInterface sdk) {
        this.sdk = sdk;
    }


    @Override
    public List<GridLine> getGridLines(Box box) {

        List<GridLine> lines = new ArrayList<>();
        // A box missing either corner yields an empty list without calling the SDK.
        if(box.sw == null || box.ne == null) return lines;

        List<com.elnevia.sdkwrapper.model.GridLine> list = sdk.gridLines(
                new com.elnevia.sdkwrapper.model.LatLng(box.sw.getLatitude(), box.sw.getLongitude()),
                new com.elnevia.sdkwrapper.model.LatLng(box.ne.getLatitude(), box.ne.getLongitude()));

        // Output keeps the SDK's line order, one overlay line per SDK line, with each start and
        // end copied as latitude then longitude.
        for (com.elnevia.sdkwrapper.model.GridLine g : list) {
            lines.add(transform(g));
        }

        return lines;
    }

    private List<GridLine> getMapGridOverlayGridlines(List<com.elnevia.sdkwrapper.model.GridLine> list) {
        if(list == null || list.isEmpty()) return new ArrayList<>();
        List<GridLine> result = new ArrayList<>();
        for (com.elnevia.sdkwrapper.model.GridLine g : list) {
            GridLine gridLine = new GridLine(new Position(g.getStartPos().getLat(), g.getStartPos().getLng()), new Position(g.getEndPos().getLat(), g.getEndPos().getLng()));
            result.add(gridLine);
        }
        return result;
    }

    @Override
    public Box getBoundingBox(Position center) {
        // The SDK returns the box around the center. Its sw corner becomes the first Box argument
        // and ne the second, matching how getGridLines reads box.sw and box.ne.
        com.elnevia.sdkwrapper.model.BoundingBox b = sdk.boundingBox(new com.elnevia.sdkwrapper.model.LatLng(center.getLatitude(), center.getLongitude()));
        com.elnevia.sdkwrapper.model.LatLng sw = b.getSw();
        com.elnevia.sdkwrapper.model.LatLng ne = b.getNe();
        return new Box(new Position(sw.getLat(), sw.getLng()), new Position(ne.getLat(), ne.getLng()));
    }

    private LatLngLocation transform(com.elnevia.sdkwrapper.model.LatLng l) {
        return new LatLngLocation(l.getLat(), l.getLng());
    }

    private GridLine transform(com.elnevia.sdkwrapper.model.GridLine g) {
        com.elnevia.sdkwrapper.model.LatLng start = g.getStartPos();
        com.elnevia.sdkwrapper.model.LatLng end = g.getEndPos();
        return new GridLine(new Position(start.getLat(), start.getLng()), new Position(end.getLat(), end.getLng()));
    }
}
