/*
 * Turns the grid segments for a bounding box into two map polylines, one gathering segments of
 * constant latitude and one gathering segments of constant longitude, so the whole grid uses only
 * two map objects. draw fetches the segments and builds both point lists. On its first call it
 * creates each polyline, and after that it only pushes new points. update recolours the existing
 * polylines to match the map snapshot, and reset empties them. The two polyline fields are the
 * state these calls share, and a polyline whose id came back null is skipped by all three.
 */
package com.elnevia.mapgridoverlay.drawers;

import android.graphics.Color;

import com.elnevia.mapgridoverlay.ObjectCreatorUtils;
import com.elnevia.mapgridoverlay.data.Box;
import com.elnevia.mapgridoverlay.data.GridCellInfo;
import com.elnevia.mapgridoverlay.data.GridLine;
import com.elnevia.mapgridoverlay.data.LayerIndex;
import com.elnevia.mapgridoverlay.data.MapSnapshot;
import com.elnevia.mapgridoverlay.data.Polyline;
import com.elnevia.mapgridoverlay.data.Position;
import com.elnevia.mapgridoverlay.providers.MapObjectCreatorDelegate;
import com.elnevia.mapgridoverlay.providers.MiddleBoxProvider;

import java.util.ArrayList;
import java.util.List;

class GridDrawerImplApi21 implements Drawer {

    private final MapObjectCreatorDelegate mapObjectCreator;
    private final MiddleBoxProvider middleBoxProvider;
    private final ObjectCreatorUtils objectCreatorUtils;
    /**
     * Created lazily by the first draw and kept for the drawer's lifetime, so later calls only
     * replace its points or colour.
     */
    private Polyline mLngLines;
    private Polyline mLatLines;

    public GridDrawerImplApi21(
            MapObjectCreatorDelegate mapObjectCreator,
            MiddleBoxProvider middleBoxProvider,
            ObjectCreatorUtils objectCreatorUtils
    ) {
        this.mapObjectCreator = mapObjectCreator;
        this.middleBoxProvider = middleBoxProvider;
        this.objectCreatorUtils = objectCreatorUtils;
    }

    @Override
    public void setSavedPositions(List<GridCellInfo> savedPositions) {
    }

    @Override
    public synchronized String draw(Box bbox, MapSnapshot mapSnapshot) {
        List<GridLine> lines = middleBoxProvider.getLinesFor(bbox);

        List<Position> latLinePositions = new ArrayList<>();
        List<Position> lngLinePositions = new ArrayList<>();

        // Each toggle flips for every matching segment, so every second segment is added
        // end-first. With three latitude segments A, B and C, the list becomes A.start, A.end,
        // B.end, B.start, C.start, C.end, making one polyline snake back and forth through them.
        boolean latAdd = false;
        boolean lngAdd = false;
        for (GridLine segment : lines) {
            if (segment.startPos.getLatitude() == segment.endPos.getLatitude()) { // latitude line
                if (latAdd) {
                    latLinePositions.add(segment.endPos);
                    latLinePositions.add(segment.startPos);
                }else{
                    latLinePositions.add(segment.startPos);
                    latLinePositions.add(segment.endPos);
                }
                latAdd = !latAdd;
            }
            // The two checks are independent, so a segment whose ends match in both coordinates
            // lands in both lists.
            if (segment.startPos.getLongitude() == segment.endPos.getLongitude()) { // longitude line
                if (lngAdd) {
                    lngLinePositions.add(segment.endPos);
                    lngLinePositions.add(segment.startPos);
                }else{
                    lngLinePositions.add(segment.startPos);
                    lngLinePositions.add(segment.endPos);
                }
                lngAdd = !lngAdd;
            }
        }

        // If the creator returns a null id, the polyline stays unused. The field is already set,
        // so later calls neither retry creation nor push points to it.
        if (mLatLines == null) {
            mLatLines = objectCreatorUtils.createPolyline(null, LayerIndex.GRID.getIndex());
            setColorFor(mLatLines, mapSnapshot);
            String id = mapObjectCreator.createPolyline(mLatLines);
            mLatLines.setId(id);
        }
        // The local Polyline keeps a copy of the points as well, which lets reset check whether
        // anything is currently drawn.
        if (mLatLines.getId() != null) {
            mLatLines.setPoints(latLinePositions);
            mapObjectCreator.updatePolylinePoints(mLatLines.getId(), latLinePositions);
        }
        if (mLngLines == null) {
            mLngLines = objectCreatorUtils.createPolyline(null, LayerIndex.GRID.getIndex());
            setColorFor(mLngLines, mapSnapshot);
            String id = mapObjectCreator.createPolyline(mLngLines);
            mLngLines.setId(id);
        }
        if (mLngLines.getId() != null) {
            mLngLines.setPoints(lngLinePositions);
            mapObjectCreator.updatePolylinePoints(mLngLines.getId(), lngLinePositions);
        }
        // Always returns null.
        return null;
    }

    @Override
    public void update(MapSnapshot mapSnapshot) {
        if (mLatLines != null && mLatLines.getId() != null) {
            setColorFor(mLatLines, mapSnapshot);
            mapObjectCreator.updatePolylineColor(mLatLines.getId(), mLatLines.getColor(), mLatLines.getAlpha());
        }
        if (mLngLines != null && mLngLines.getId() != null) {
            setColorFor(mLngLines, mapSnapshot);
            mapObjectCreator.updatePolylineColor(mLngLines.getId(), mLngLines.getColor(), mLngLines.getAlpha());
        }
    }

    private void setColorFor(Polyline polyline, MapSnapshot mapSnapshot) {
        // Dark blue is used only on a normal map outside dark mode, and every other combination
        // gets white. The 0.16 alpha applies in both cases.
        if (mapSnapshot.isMapNormal() && !mapSnapshot.isDarkMode()) {
            polyline.setColor(Color.rgb(7, 47, 74));
        }else{
            polyline.setColor(Color.rgb(255, 255, 255));
        }
        polyline.setAlpha(0.16f);
    }

    @Override
    public void reset(MapSnapshot mapSnapshot, List<String> preserveIds) {
        // Empty lists are pushed only when points exist, so repeated resets send no further map
        // updates.
        if (mLngLines != null && mLngLines.getPoints().size() > 0 && mLngLines.getId() != null){
            mLngLines.setPoints(new ArrayList<>());
            mapObjectCreator.updatePolylinePoints(mLngLines.getId(), new ArrayList<>());
        }
        if (mLatLines != null && mLatLines.getPoints().size() > 0 && mLatLines.getId() != null){
            mLatLines.setPoints(new ArrayList<>());
            mapObjectCreator.updatePolylinePoints(mLatLines.getId(), new ArrayList<>());
        }
    }
}
