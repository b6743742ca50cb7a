package com.elnevia.mapmodel;

import com.elnevia.javasdk.BoundingBox;
import com.elnevia.javasdk.Coordinates;

import java.util.List;

/**
 * Callbacks the map model uses to convert between coordinates and three-word addresses, get
 * bounding boxes and saved places, check saved languages, and hand over action lists to run.
 */
public interface MapModelDelegate {
    String mapModelConvertTo3wa(Coordinates coordinates, String language);

    Coordinates mapModelConvertToCoordinates(String w3w);

    BoundingBox mapModelBoundingBox(Coordinates coordinates);

    boolean mapModelIsLanguageSaved(String language);

    SavedPlace mapModelSavedPlace(Coordinates coordinates, String language, String expectedW3W);

    void mapModelRunActions(List<MapModelAction> actions);
}
