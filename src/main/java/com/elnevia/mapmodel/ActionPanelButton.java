/*
 * Immutable pairing of an action panel button type with a flag saying whether that button is
 * highlighted.
 */
package com.elnevia.mapmodel;

import com.elnevia.templates.ui.actionpanel.ActionPanelButtonType;

public final class ActionPanelButton {
    public final ActionPanelButtonType type;
    public final boolean highlighted;

    public ActionPanelButton(ActionPanelButtonType type, boolean highlighted) {
        this.type = type;
        this.highlighted = highlighted;
    }
}
