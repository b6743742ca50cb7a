package com.elnevia.android.ui.appshortcuts;

import android.content.pm.ShortcutInfo;

import java.util.Collections;
import java.util.List;

/**
 * To work with App Shortcuts, Android 7.1 is required.
 */
public class ShortcutHelperBelowApi25 extends ShortcutHelper {

    /**
     * No context is kept because nothing here calls the platform.
     */
    ShortcutHelperBelowApi25() {
    }

    @Override
    public void reportShortcutUsed(String id) {
    }

    @Override
    public String getShortcutIdFromAction(String action) {
        // An empty string, not null, is returned for every action.
        return "";
    }

    @Override
    public void handleIntentAction(String intentShortcutAction) {
    }

    @Override
    public List<ShortcutInfo> getShortcuts() {
        // An empty list means callers that search the shortcuts find no match.
        return Collections.emptyList();
    }

    @Override
    public void addVoiceSearchShortcut() {
    }

    @Override
    public void removeVoiceSearchShortcut() {
    }

    @Override
    public void removeShortcut(String shortcutId, Integer disabledMessageResId) {
    }

    /**
     * Disables (but does not remove) a shortcut. The shortcuts's icon will
     * appear "greyed out" and the message set by @disabledMessageResId will appear if a
     * user tries to tap it again.
     */
    @Override
    public void disableShortcut(String shortcutId, Integer disabledMessageResId) {
    }

    @Override
    public void disableShortcuts(List<String> shortcutIds) {
    }

}
