/*
 * Describes one action the map model asks the app to perform: a fixed type plus optional payload
 * fields, any of which may be null depending on the action.
 */
package com.elnevia.mapmodel;

import com.elnevia.mapmodel.utils.MapActionType;
import com.elnevia.mapmodel.utils.OnboardingState;
import com.elnevia.mapmodel.utils.SearchBarButtonType;

import java.util.List;

public final class MapModelAction {
    public final MapActionType type;
    /**
     * Payload fields are public and mutable and stay null unless set after construction.
     */
    public GeocodeResult geocodeResult;
    public String name;
    public String text;
    public String note;
    public List<String> lists;
    public String info;
    public OnboardingState onboardingState;
    public SearchBarButtonType searchBarButtonType;
    public List<ActionPanelButton> buttons;

    public MapModelAction(MapActionType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        String s = type.toString();
        if (geocodeResult != null) {
            s += " (geocodeResult:" + geocodeResult.toString() + ")";
        } else if (name != null) {
            s += " (name:" + name + ")";
        } else if (text != null) {
            s += " (text:" + text + ")";
        } else if (note != null) {
            s += " (note:" + note + ")";
        } else if (lists != null) {
            s += " (lists:" + lists.toString() + ")";
        } else if (info != null) {
            s += " (info:" + info + ")";
        } else if (onboardingState != null) {
            s += " (onboardingState:" + onboardingState.toString() + ")";
        } else if (searchBarButtonType != null) {
            s += " (searchBarButtonType:" + searchBarButtonType.toString() + ")";
        } else if (buttons != null) {
            s += " (buttons:" + buttons.toString() + ")";
        }
        return s;
    }
}
