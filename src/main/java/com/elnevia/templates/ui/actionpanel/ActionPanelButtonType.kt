/*
 * Action panel button kinds, each carrying a fixed integer code from one to five.
 */
package com.elnevia.templates.ui.actionpanel

enum class ActionPanelButtonType(val value: Int) {
    SHARE(1), NAVIGATE(2), SAVE(3), READALOUD(4), SAVED(5);
}
