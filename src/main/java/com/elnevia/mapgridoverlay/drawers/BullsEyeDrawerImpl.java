/*
 * Draws a bullseye around one center cell as dotted map polylines, plus an optional filled
 * polygon: stepped rings, cross-shaped rectangles and short segments that extend the center cell's
 * edges outward. Every map object is created once in the constructor. After that, draw, update and
 * reset only change points, colors and visibility through the delegate, and each call first checks
 * that the object has a non-null id. draw treats the box's sw as the center cell's corner and the
 * ne latitude and longitude as step sizes. Every vertex is sw plus or minus small whole multiples
 * of those steps. update recolors everything black or white with a transparency per level, and
 * reset empties all outlines and hides the polygon until the next draw.
 */
package com.elnevia.mapgridoverlay.drawers;

import android.graphics.Color;

import com.elnevia.mapgridoverlay.ObjectCreatorUtils;
import com.elnevia.mapgridoverlay.data.Box;
import com.elnevia.mapgridoverlay.data.GridCellInfo;
import com.elnevia.mapgridoverlay.data.LayerIndex;
import com.elnevia.mapgridoverlay.data.MapSnapshot;
import com.elnevia.mapgridoverlay.data.PatternInfo;
import com.elnevia.mapgridoverlay.data.PatternInfoType;
import com.elnevia.mapgridoverlay.data.Polygon;
import com.elnevia.mapgridoverlay.data.Polyline;
import com.elnevia.mapgridoverlay.data.Position;
import com.elnevia.mapgridoverlay.providers.MapObjectCreatorDelegate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Draws the bullseye grid around a middle box
 */

public class BullsEyeDrawerImpl implements Drawer {

    /**
     * Closed outline of the center cell itself, one step by one step from sw.
     */
    private Polyline mLevel0Lines;
    /**
     * Rectangle reaching two steps beyond the center cell in latitude and one step in longitude.
     */
    private Polyline mLevel1Lines;
    /**
     * Rectangle reaching one step beyond the center cell in latitude and two in longitude;
     * together with level 1 it forms a cross.
     */
    private Polyline mLevel2Lines;
    /**
     * Stepped outline lying three steps beyond the center cell on every side.
     */
    private Polyline mLevel3Lines;
    /**
     * Outermost stepped outline, four steps beyond the center cell on every side; its vertex list
     * also shapes mLevel4Polygon.
     */
    private Polyline mLevel4Lines;
    /**
     * Two-point segments that continue the center cell's edges outward. Indices 0 to 7 cover two
     * to four steps out, and indices 8 to 15 cover the center cell's edge to two steps out. update
     * relies on that split to give the two halves different alphas, and setupPolyline's loop bound
     * of 16 must match this size.
     */
    private final Polyline[] mLevelFillLines = new Polyline[16];
    /**
     * Stays null unless drawFilledPolygon is true, so every use tests that flag before touching
     * it.
     */
    private Polygon mLevel4Polygon;

    /**
     * objectCreatorUtil builds the local Polyline and Polygon descriptions; mapObjectCreator puts
     * them on the map, returns the id stored on each, and applies every later change by that id.
     */
    private final ObjectCreatorUtils objectCreatorUtil;
    private final MapObjectCreatorDelegate mapObjectCreator;

    private static final PatternInfo DASH = new PatternInfo(6, PatternInfoType.DASH);
    private static final PatternInfo GAP = new PatternInfo(3, PatternInfoType.GAP);
    /**
     * One dash-then-gap pattern shared by every polyline, so changing it restyles all rings and
     * segments at once; Arrays.asList yields a fixed-size list.
     */
    private static final List<PatternInfo> PATTERN_POLYLINE_DOTTED = Arrays.asList(DASH, GAP);
    /**
     * Fixed at construction; it decides whether the polygon is created and whether draw, update
     * and reset touch it at all.
     */
    private final boolean drawFilledPolygon;

    /**
     * The three assignments must come before setupPolyline, because it reads all of them. All map
     * objects are created here, so the delegate must already be able to create polylines and
     * polygons when this constructor runs.
     */
    public BullsEyeDrawerImpl(MapObjectCreatorDelegate mapObjectCreator, boolean drawFilledPolygon, ObjectCreatorUtils objectCreatorUtil) {
        this.mapObjectCreator = mapObjectCreator;
        this.drawFilledPolygon = drawFilledPolygon;
        this.objectCreatorUtil = objectCreatorUtil;
        setupPolyline();
    }

    /**
     * Segments are drawn first, then the rings from outermost to innermost, with the center cell
     * last. Each ring method gets a box whose sw is moved to that ring's first vertex: a whole
     * number of steps toward greater latitude and smaller longitude. ne is unchanged, so it still
     * supplies the step sizes.
     */
    @Override
    public String draw(Box box, MapSnapshot mapSnapshot) {
        drawLastLevel(box);//step 6
        // With sw (10, 20) and ne (1, 1), level 4 starts at (14, 19). Its vertices span latitude
        // 14 down to 5 and longitude 16 to 25, which is four steps clear of the center cell's
        // 10..9 by 20..21 on every side.
        drawLevel4(new Box(
                new Position(box.sw.getLatitude() + (box.ne.getLatitude() * 4), box.sw.getLongitude() - (box.ne.getLongitude() * 1)),
                new Position(box.ne.getLatitude(), box.ne.getLongitude())));//step 5
        // With the same example, level 3 starts at (13, 19) and spans latitude 13..6 and longitude
        // 17..24, three steps out.
        drawLevel3(new Box(
                new Position(box.sw.getLatitude() + (box.ne.getLatitude() * 3), box.sw.getLongitude() - (box.ne.getLongitude() * 1)),
                new Position(box.ne.getLatitude(), box.ne.getLongitude())));//step 4
        // Level 2 starts at (11, 18), giving the rectangle 11..8 by 18..23.
        drawLevel2(new Box(
                new Position(box.sw.getLatitude() + (box.ne.getLatitude() * 1), box.sw.getLongitude() - (box.ne.getLongitude() * 2)),
                new Position(box.ne.getLatitude(), box.ne.getLongitude())));//step 3
        // Level 1 starts at (12, 19), giving the rectangle 12..7 by 19..22.
        drawLevel1(new Box(
                new Position(box.sw.getLatitude() + (box.ne.getLatitude() * 2), box.sw.getLongitude() - (box.ne.getLongitude() * 1)),
                new Position(box.ne.getLatitude(), box.ne.getLongitude())));//step 2
        // No shift is needed here because level 0's first vertex is sw itself.
        drawLevel0(box);
        // Always null; the only effect of draw is on the map objects.
        return null;
    }

    /**
     * Builds five vertices, the last repeating the first to close the outline. Latitude is
     * subtracted and longitude added, so sw (10, 20) with steps (1, 1) gives corners (10, 20), (9,
     * 20), (9, 21), (10, 21). The terms multiplied by zero keep every vertex in the same form.
     */
    private void drawLevel0(Box box) {
        List<Position> points = new ArrayList<>();
        // Without an id there is no map object to address, so neither the map nor the local points
        // change.
        if (mLevel0Lines.getId() == null)
            return;
        points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 0), box.sw.getLongitude() + (box.ne.getLongitude() * 0)));
        points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 1), box.sw.getLongitude() + (box.ne.getLongitude() * 0)));
        points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 1), box.sw.getLongitude() + (box.ne.getLongitude() * 1)));
        points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 0), box.sw.getLongitude() + (box.ne.getLongitude() * 1)));
        points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 0), box.sw.getLongitude() + (box.ne.getLongitude() * 0)));
        // The local copy is kept in step with the map, because resetPoints checks it to decide
        // whether anything needs clearing.
        mLevel0Lines.setPoints(points);
        mapObjectCreator.updatePolylinePoints(mLevel0Lines.getId(), points);

    }

    /**
     * Traces a rectangle five latitude steps by three longitude steps from the given corner,
     * closed by repeating the first vertex.
     */
    private void drawLevel1(Box box) {
        List<Position> points = new ArrayList<>();
        if (mLevel1Lines.getId() == null)
            return;

        points.add(new Position(box.sw.getLatitude() + (box.ne.getLatitude() * 0), box.sw.getLongitude() + (box.ne.getLongitude() * 0)));
        points.add(new Position(box.sw.getLatitude() + (box.ne.getLatitude() * 0), box.sw.getLongitude() + (box.ne.getLongitude() * 3)));
        points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 5), box.sw.getLongitude() + (box.ne.getLongitude() * 3)));
        points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 5), box.sw.getLongitude() + (box.ne.getLongitude() * 0)));
        points.add(new Position(box.sw.getLatitude() + (box.ne.getLatitude() * 0), box.sw.getLongitude() + (box.ne.getLongitude() * 0)));
        mLevel1Lines.setPoints(points);
        mapObjectCreator.updatePolylinePoints(mLevel1Lines.getId(), points);
    }

    /**
     * Traces a rectangle three latitude steps by five longitude steps from the given corner,
     * closed by repeating the first vertex.
     */
    private void drawLevel2(Box box) {
        List<Position> points = new ArrayList<>();
        if (mLevel2Lines.getId() == null)
            return;

        points.add(new Position(box.sw.getLatitude() + (box.ne.getLatitude() * 0), box.sw.getLongitude() + (box.ne.getLongitude() * 0)));
        points.add(new Position(box.sw.getLatitude() + (box.ne.getLatitude() * 0), box.sw.getLongitude() + (box.ne.getLongitude() * 5)));
        points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 3), box.sw.getLongitude() + (box.ne.getLongitude() * 5)));
        points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 3), box.sw.getLongitude() + (box.ne.getLongitude() * 0)));
        points.add(new Position(box.sw.getLatitude() + (box.ne.getLatitude() * 0), box.sw.getLongitude() + (box.ne.getLongitude() * 0)));
        mLevel2Lines.setPoints(points);
        mapObjectCreator.updatePolylinePoints(mLevel2Lines.getId(), points);
    }

    /**
     * Walks 21 vertices clockwise for positive steps, starting at the given corner: a three-step
     * top edge, then single-step stair notches at each corner. The walk returns to the start,
     * which closes the outline around a 3-by-3-step reach beyond the center cell.
     */
    private void drawLevel3(Box box) {
        List<Position> points = new ArrayList<>();
        if (mLevel3Lines.getId() == null)
            return;
        points.add(new Position(box.sw.getLatitude() + (box.ne.getLatitude() * 0), box.sw.getLongitude() + (box.ne.getLongitude() * 0)));
        points.add(new Position(box.sw.getLatitude() + (box.ne.getLatitude() * 0), box.sw.getLongitude() + (box.ne.getLongitude() * 3)));
        points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 1), box.sw.getLongitude() + (box.ne.getLongitude() * 3)));
        points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 1), box.sw.getLongitude() + (box.ne.getLongitude() * 4)));
        points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 2), box.sw.getLongitude() + (box.ne.getLongitude() * 4)));
        points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 2), box.sw.getLongitude() + (box.ne.getLongitude() * 5)));
        points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 5), box.sw.getLongitude() + (box.ne.getLongitude() * 5)));
        points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 5), box.sw.getLongitude() + (box.ne.getLongitude() * 4)));
        points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 6), box.sw.getLongitude() + (box.ne.getLongitude() * 4)));
        points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 6), box.sw.getLongitude() + (box.ne.getLongitude() * 3)));
        points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 7), box.sw.getLongitude() + (box.ne.getLongitude() * 3)));
        points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 7), box.sw.getLongitude() + (box.ne.getLongitude() * 0)));
        points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 6), box.sw.getLongitude() + (box.ne.getLongitude() * 0)));
        points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 6), box.sw.getLongitude() - (box.ne.getLongitude() * 1)));
        points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 5), box.sw.getLongitude() - (box.ne.getLongitude() * 1)));
        points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 5), box.sw.getLongitude() - (box.ne.getLongitude() * 2)));
        points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 2), box.sw.getLongitude() - (box.ne.getLongitude() * 2)));
        points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 2), box.sw.getLongitude() - (box.ne.getLongitude() * 1)));
        points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 1), box.sw.getLongitude() - (box.ne.getLongitude() * 1)));
        points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 1), box.sw.getLongitude() + (box.ne.getLongitude() * 0)));
        points.add(new Position(box.sw.getLatitude() + (box.ne.getLatitude() * 0), box.sw.getLongitude() + (box.ne.getLongitude() * 0)));
        mLevel3Lines.setPoints(points);
        mapObjectCreator.updatePolylinePoints(mLevel3Lines.getId(), points);
    }

    /**
     * Follows the same clockwise stair walk as level 3 with one more notch per corner, giving 29
     * vertices and a four-step reach. The list is declared outside the id check because the
     * polygon below reuses it.
     */
    private void drawLevel4(Box box) {
        List<Position> points = new ArrayList<>();
        if (mLevel4Lines.getId() != null) {
            points.add(new Position(box.sw.getLatitude() + (box.ne.getLatitude() * 0), box.sw.getLongitude() + (box.ne.getLongitude() * 0)));
            points.add(new Position(box.sw.getLatitude() + (box.ne.getLatitude() * 0), box.sw.getLongitude() + (box.ne.getLongitude() * 3)));
            points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 1), box.sw.getLongitude() + (box.ne.getLongitude() * 3)));
            points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 1), box.sw.getLongitude() + (box.ne.getLongitude() * 4)));
            points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 2), box.sw.getLongitude() + (box.ne.getLongitude() * 4)));
            points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 2), box.sw.getLongitude() + (box.ne.getLongitude() * 5)));
            points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 3), box.sw.getLongitude() + (box.ne.getLongitude() * 5)));
            points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 3), box.sw.getLongitude() + (box.ne.getLongitude() * 6)));
            points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 6), box.sw.getLongitude() + (box.ne.getLongitude() * 6)));
            points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 6), box.sw.getLongitude() + (box.ne.getLongitude() * 5)));
            points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 7), box.sw.getLongitude() + (box.ne.getLongitude() * 5)));
            points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 7), box.sw.getLongitude() + (box.ne.getLongitude() * 4)));
            points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 8), box.sw.getLongitude() + (box.ne.getLongitude() * 4)));
            points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 8), box.sw.getLongitude() + (box.ne.getLongitude() * 3)));
            points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 9), box.sw.getLongitude() + (box.ne.getLongitude() * 3)));
            points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 9), box.sw.getLongitude() + (box.ne.getLongitude() * 0)));
            points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 8), box.sw.getLongitude() + (box.ne.getLongitude() * 0)));
            points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 8), box.sw.getLongitude() - (box.ne.getLongitude() * 1)));
            points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 7), box.sw.getLongitude() - (box.ne.getLongitude() * 1)));
            points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 7), box.sw.getLongitude() - (box.ne.getLongitude() * 2)));
            points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 6), box.sw.getLongitude() - (box.ne.getLongitude() * 2)));
            points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 6), box.sw.getLongitude() - (box.ne.getLongitude() * 3)));
            points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 3), box.sw.getLongitude() - (box.ne.getLongitude() * 3)));
            points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 3), box.sw.getLongitude() - (box.ne.getLongitude() * 2)));
            points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 2), box.sw.getLongitude() - (box.ne.getLongitude() * 2)));
            points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 2), box.sw.getLongitude() - (box.ne.getLongitude() * 1)));
            points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 1), box.sw.getLongitude() - (box.ne.getLongitude() * 1)));
            points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 1), box.sw.getLongitude() + (box.ne.getLongitude() * 0)));
            points.add(new Position(box.sw.getLatitude() + (box.ne.getLatitude() * 0), box.sw.getLongitude() + (box.ne.getLongitude() * 0)));
            mLevel4Lines.setPoints(points);
            mapObjectCreator.updatePolylinePoints(mLevel4Lines.getId(), points);
        }
        // The polygon takes the same vertices as the outline. When mLevel4Lines has no id, the
        // list is still empty at this point, and that empty list is what the polygon receives.
        if (drawFilledPolygon && mLevel4Polygon.getId() != null) {
            mapObjectCreator.updatePolygonPoints(mLevel4Polygon.getId(), points);
            // Visibility is set on every draw because resetPolygon hides the polygon.
            mapObjectCreator.updatePolygonVisibility(mLevel4Polygon, true);
        }

    }

    /**
     * Uses the unshifted box and gives each of the 16 segments its own id check. With sw (10, 20)
     * and steps (1, 1), every segment runs along longitude 20 or 21, or along latitude 10 or 9, so
     * each one continues one edge of the center cell.
     */
    private void drawLastLevel(Box box) {
        // Indices 0 and 1 continue northward from latitude 12 to 14, beyond the inner pieces 8 and
        // 9.
        if (mLevelFillLines[0].getId() != null) {
            List<Position> points = new ArrayList<>();
            points.add(new Position(box.sw.getLatitude() + (box.ne.getLatitude() * 4), box.sw.getLongitude() + (box.ne.getLongitude() * 0)));
            points.add(new Position(box.sw.getLatitude() + (box.ne.getLatitude() * 2), box.sw.getLongitude() + (box.ne.getLongitude() * 0)));
            mLevelFillLines[0].setPoints(points);
            mapObjectCreator.updatePolylinePoints(mLevelFillLines[0].getId(), points);
        }

        if (mLevelFillLines[1].getId() != null) {
            List<Position> points = new ArrayList<>();
            points.add(new Position(box.sw.getLatitude() + (box.ne.getLatitude() * 4), box.sw.getLongitude() + (box.ne.getLongitude() * 1)));
            points.add(new Position(box.sw.getLatitude() + (box.ne.getLatitude() * 2), box.sw.getLongitude() + (box.ne.getLongitude() * 1)));
            mLevelFillLines[1].setPoints(points);
            mapObjectCreator.updatePolylinePoints(mLevelFillLines[1].getId(), points);
        }

        // Indices 2 and 3 run from latitude 5 to 7, beyond the inner pieces 10 and 11 on the far
        // side.
        if (mLevelFillLines[2].getId() != null) {
            List<Position> points = new ArrayList<>();
            points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 5), box.sw.getLongitude() + (box.ne.getLongitude() * 0)));
            points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 3), box.sw.getLongitude() + (box.ne.getLongitude() * 0)));
            mLevelFillLines[2].setPoints(points);
            mapObjectCreator.updatePolylinePoints(mLevelFillLines[2].getId(), points);
        }

        if (mLevelFillLines[3].getId() != null) {
            List<Position> points = new ArrayList<>();
            points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 5), box.sw.getLongitude() + (box.ne.getLongitude() * 1)));
            points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 3), box.sw.getLongitude() + (box.ne.getLongitude() * 1)));
            mLevelFillLines[3].setPoints(points);
            mapObjectCreator.updatePolylinePoints(mLevelFillLines[3].getId(), points);
        }

        // Indices 4 and 5 run from longitude 16 to 18, beyond the inner pieces 12 and 13.
        if (mLevelFillLines[4].getId() != null) {
            List<Position> points = new ArrayList<>();
            points.add(new Position(box.sw.getLatitude() + (box.ne.getLatitude() * 0), box.sw.getLongitude() - (box.ne.getLongitude() * 4)));
            points.add(new Position(box.sw.getLatitude() + (box.ne.getLatitude() * 0), box.sw.getLongitude() - (box.ne.getLongitude() * 2)));
            mLevelFillLines[4].setPoints(points);
            mapObjectCreator.updatePolylinePoints(mLevelFillLines[4].getId(), points);
        }

        if (mLevelFillLines[5].getId() != null) {
            List<Position> points = new ArrayList<>();
            points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 1), box.sw.getLongitude() - (box.ne.getLongitude() * 4)));
            points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 1), box.sw.getLongitude() - (box.ne.getLongitude() * 2)));
            mLevelFillLines[5].setPoints(points);
            mapObjectCreator.updatePolylinePoints(mLevelFillLines[5].getId(), points);
        }

        // Indices 6 and 7 run from longitude 25 back to 23, beyond the inner pieces 14 and 15.
        if (mLevelFillLines[6].getId() != null) {
            List<Position> points = new ArrayList<>();
            points.add(new Position(box.sw.getLatitude() + (box.ne.getLatitude() * 0), box.sw.getLongitude() + (box.ne.getLongitude() * 5)));
            points.add(new Position(box.sw.getLatitude() + (box.ne.getLatitude() * 0), box.sw.getLongitude() + (box.ne.getLongitude() * 3)));
            mLevelFillLines[6].setPoints(points);
            mapObjectCreator.updatePolylinePoints(mLevelFillLines[6].getId(), points);
        }

        if (mLevelFillLines[7].getId() != null) {
            List<Position> points = new ArrayList<>();
            points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 1), box.sw.getLongitude() + (box.ne.getLongitude() * 5)));
            points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 1), box.sw.getLongitude() + (box.ne.getLongitude() * 3)));
            mLevelFillLines[7].setPoints(points);
            mapObjectCreator.updatePolylinePoints(mLevelFillLines[7].getId(), points);
        }

        // Indices 8 and 9 start the inner half, running from latitude 12 down to the center cell's
        // edge at 10.
        if (mLevelFillLines[8].getId() != null) {
            List<Position> points = new ArrayList<>();
            points.add(new Position(box.sw.getLatitude() + (box.ne.getLatitude() * 2), box.sw.getLongitude() + (box.ne.getLongitude() * 0)));
            points.add(new Position(box.sw.getLatitude() + (box.ne.getLatitude() * 0), box.sw.getLongitude() + (box.ne.getLongitude() * 0)));
            mLevelFillLines[8].setPoints(points);
            mapObjectCreator.updatePolylinePoints(mLevelFillLines[8].getId(), points);
        }

        if (mLevelFillLines[9].getId() != null) {
            List<Position> points = new ArrayList<>();
            points.add(new Position(box.sw.getLatitude() + (box.ne.getLatitude() * 2), box.sw.getLongitude() + (box.ne.getLongitude() * 1)));
            points.add(new Position(box.sw.getLatitude() + (box.ne.getLatitude() * 0), box.sw.getLongitude() + (box.ne.getLongitude() * 1)));
            mLevelFillLines[9].setPoints(points);
            mapObjectCreator.updatePolylinePoints(mLevelFillLines[9].getId(), points);
        }

        // Indices 10 and 11 run from the center cell's other edge at latitude 9 to latitude 7.
        if (mLevelFillLines[10].getId() != null) {
            List<Position> points = new ArrayList<>();
            points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 1), box.sw.getLongitude() + (box.ne.getLongitude() * 0)));
            points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 3), box.sw.getLongitude() + (box.ne.getLongitude() * 0)));
            mLevelFillLines[10].setPoints(points);
            mapObjectCreator.updatePolylinePoints(mLevelFillLines[10].getId(), points);
        }

        if (mLevelFillLines[11].getId() != null) {
            List<Position> points = new ArrayList<>();
            points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 1), box.sw.getLongitude() + (box.ne.getLongitude() * 1)));
            points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 3), box.sw.getLongitude() + (box.ne.getLongitude() * 1)));
            mLevelFillLines[11].setPoints(points);
            mapObjectCreator.updatePolylinePoints(mLevelFillLines[11].getId(), points);
        }

        // Indices 12 and 13 run from longitude 18 to the center cell's edge at 20.
        if (mLevelFillLines[12].getId() != null) {
            List<Position> points = new ArrayList<>();
            points.add(new Position(box.sw.getLatitude() + (box.ne.getLatitude() * 0), box.sw.getLongitude() - (box.ne.getLongitude() * 2)));
            points.add(new Position(box.sw.getLatitude() + (box.ne.getLatitude() * 0), box.sw.getLongitude() - (box.ne.getLongitude() * 0)));
            mLevelFillLines[12].setPoints(points);
            mapObjectCreator.updatePolylinePoints(mLevelFillLines[12].getId(), points);
        }

        if (mLevelFillLines[13].getId() != null) {
            List<Position> points = new ArrayList<>();
            points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 1), box.sw.getLongitude() - (box.ne.getLongitude() * 2)));
            points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 1), box.sw.getLongitude() - (box.ne.getLongitude() * 0)));
            mLevelFillLines[13].setPoints(points);
            mapObjectCreator.updatePolylinePoints(mLevelFillLines[13].getId(), points);
        }

        // Indices 14 and 15 run from longitude 23 to the center cell's edge at 21.
        if (mLevelFillLines[14].getId() != null) {
            List<Position> points = new ArrayList<>();
            points.add(new Position(box.sw.getLatitude() + (box.ne.getLatitude() * 0), box.sw.getLongitude() + (box.ne.getLongitude() * 3)));
            points.add(new Position(box.sw.getLatitude() + (box.ne.getLatitude() * 0), box.sw.getLongitude() + (box.ne.getLongitude() * 1)));
            mLevelFillLines[14].setPoints(points);
            mapObjectCreator.updatePolylinePoints(mLevelFillLines[14].getId(), points);
        }

        if (mLevelFillLines[15].getId() != null) {
            List<Position> points = new ArrayList<>();
            points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 1), box.sw.getLongitude() + (box.ne.getLongitude() * 3)));
            points.add(new Position(box.sw.getLatitude() - (box.ne.getLatitude() * 1), box.sw.getLongitude() + (box.ne.getLongitude() * 1)));
            mLevelFillLines[15].setPoints(points);
            mapObjectCreator.updatePolylinePoints(mLevelFillLines[15].getId(), points);
        }
    }

    /**
     * Registers 21 polylines and, when the flag is set, one polygon, all on the BULLSEYE layer
     * index. Each object is built locally first and then handed to the delegate, whose return
     * value becomes the object's id. Every later method looks objects up by that id.
     */
    private void setupPolyline() {
        mLevel0Lines = objectCreatorUtil.createPolyline(PATTERN_POLYLINE_DOTTED, LayerIndex.BULLSEYE.getIndex());
        mLevel0Lines.setId(mapObjectCreator.createPolyline(mLevel0Lines));
        mLevel1Lines = objectCreatorUtil.createPolyline(PATTERN_POLYLINE_DOTTED, LayerIndex.BULLSEYE.getIndex());
        mLevel1Lines.setId(mapObjectCreator.createPolyline(mLevel1Lines));
        mLevel2Lines = objectCreatorUtil.createPolyline(PATTERN_POLYLINE_DOTTED, LayerIndex.BULLSEYE.getIndex());
        mLevel2Lines.setId(mapObjectCreator.createPolyline(mLevel2Lines));
        mLevel3Lines = objectCreatorUtil.createPolyline(PATTERN_POLYLINE_DOTTED, LayerIndex.BULLSEYE.getIndex());
        mLevel3Lines.setId(mapObjectCreator.createPolyline(mLevel3Lines));
        mLevel4Lines = objectCreatorUtil.createPolyline(PATTERN_POLYLINE_DOTTED, LayerIndex.BULLSEYE.getIndex());
        mLevel4Lines.setId(mapObjectCreator.createPolyline(mLevel4Lines));
        if (drawFilledPolygon) {
            mLevel4Polygon = objectCreatorUtil.createPolygon(false, LayerIndex.BULLSEYE.getIndex());
            mLevel4Polygon.setId(mapObjectCreator.createPolygon(mLevel4Polygon));
        }

        // The bound 16 must match the array size declared above.
        for (int i = 0; i < 16; i++) {
            mLevelFillLines[i] = objectCreatorUtil.createPolyline(PATTERN_POLYLINE_DOTTED, LayerIndex.BULLSEYE.getIndex());
            mLevelFillLines[i].setId(mapObjectCreator.createPolyline(mLevelFillLines[i]));
        }
    }

    @Override
    public void update(MapSnapshot mapSnapshot) {
        // black on a normal map, white otherwise
        int shade = mapSnapshot.isMapNormal() ? 0 : 255;
        int color = Color.rgb(shade, shade, shade);

        // Each level gets its own alpha: the center 0.75, level 1 0.6, level 2 0.85, level 3 0.45
        // and level 4 0.35.
        setNewColor(mLevel0Lines, color, 0.75f);
        setNewColor(mLevel1Lines, color, 0.6f);
        setNewColor(mLevel2Lines, color, 0.85f);
        setNewColor(mLevel3Lines, color, 0.45f);
        setNewColor(mLevel4Lines, color, 0.35f);

        if (drawFilledPolygon && mLevel4Polygon.getId() != null) {
            // The local fill color is stored without alpha; the delegate receives alpha 0.4 as a
            // separate argument.
            mLevel4Polygon.setFillColor(Color.rgb(shade, shade, shade));
            mapObjectCreator.updatePolygonFillColor(mLevel4Polygon.getId(), Color.rgb(shade, shade, shade), 0.4f);
        }
        // Indices 0 to 7 are the outer segments and get 0.35, the same alpha as level 4. Indices 8
        // to 15 are the inner segments and get 0.75, the same alpha as the center cell. The color
        // is recomputed on each pass but always has the same value.
        for (int i = 0; i < mLevelFillLines.length / 2; i++) {
            color = Color.rgb(shade, shade, shade);
            setNewColor(mLevelFillLines[i], color, 0.35f);
        }

        for (int i = mLevelFillLines.length / 2; i < mLevelFillLines.length; i++) {
            color = Color.rgb(shade, shade, shade);
            setNewColor(mLevelFillLines[i], color, 0.75f);
        }

    }

    /**
     * Updates the local description and the map object together, so their colors never drift
     * apart. Polylines without an id are skipped.
     */
    private void setNewColor(Polyline polylineConfiguration, int color, float alpha) {
        if (polylineConfiguration.getId() != null) {
            polylineConfiguration.setColor(color);
            polylineConfiguration.setAlpha(alpha);
            mapObjectCreator.updatePolylineColor(polylineConfiguration.getId(), color, alpha);
        }
    }

    /**
     * Intentionally does nothing; the bullseye ignores saved cells.
     */
    @Override
    public void setSavedPositions(List<GridCellInfo> savedPositions) {
    }

    @Override
    public void reset(MapSnapshot mapSnapshot, List<String> squares) {
        resetPoints(mLevel0Lines);
        resetPoints(mLevel1Lines);
        resetPoints(mLevel2Lines);
        resetPoints(mLevel3Lines);
        resetPoints(mLevel4Lines);
        for (Polyline polylineConfiguration : mLevelFillLines) {
            resetPoints(polylineConfiguration);
        }
        resetPolygon();
    }

    private void resetPoints(Polyline polylineConfiguration) {
        // Skips outlines that are already empty or have no id, so lines that were never drawn
        // cause no delegate call.
        if (polylineConfiguration.getPoints().size() > 0 && polylineConfiguration.getId() != null) {
            polylineConfiguration.setPoints(new ArrayList<>());
            // The delegate gets a separate new empty list, not the one just stored locally.
            mapObjectCreator.updatePolylinePoints(polylineConfiguration.getId(), new ArrayList<>());
        }
    }

    /**
     * Public, and sends the Polygon object rather than its id. The flag check keeps it from
     * passing the null mLevel4Polygon when no polygon was created.
     */
    public void resetPolygon() {
        if (drawFilledPolygon)
            mapObjectCreator.updatePolygonVisibility(mLevel4Polygon, false);
    }

}
