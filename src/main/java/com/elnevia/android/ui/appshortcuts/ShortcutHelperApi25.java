/*
 * Manages the app's launcher shortcuts through the platform ShortcutManager, which is fetched once
 * in the constructor and kept for the object's lifetime. The voice search shortcut carries an
 * intent to ShortcutHelperActivity with an action string; when that action comes back,
 * handleIntentAction maps it to a shortcut id through getShortcutIdFromAction and reports the use.
 * Removing and re-enabling first scan getShortcuts, a merged view of mutable dynamic and pinned
 * shortcuts, to find the shortcut's current state. Adds and updates go through
 * callShortcutManager, which turns a false result or an exception into a toast posted to the main
 * thread.
 */
package com.elnevia.android.ui.appshortcuts;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.elnevia.android.R;
import com.elnevia.preferences.AppPrefsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * To work with App Shortcuts, Android 7.1 is required.
 */
public class ShortcutHelperApi25 extends ShortcutHelper {

    private static final int PHOTOS_SHORTCUT_RANK = 1;
    private static final int SAVED_LOCATIONS_SHORTCUT_RANK = 2;
    private static final int VOICE_SHORTCUT_RANK = 3;
    private final Context mContext;
    private final ShortcutManager mShortcutManager;

    ShortcutHelperApi25(Context act) {
        // Keeping the application context rather than the passed one means this helper does not
        // hold a reference to an Activity.
        mContext = act.getApplicationContext();
        mShortcutManager = mContext.getSystemService(ShortcutManager.class);
    }

    @Override
    public void reportShortcutUsed(String id) {
        mShortcutManager.reportShortcutUsed(id);
    }

    @Override
    public void addVoiceSearchShortcut() {
        // If the shortcut is disabled, enable it
        for (ShortcutInfo si : getShortcuts()) {
            // The id match ignores case, and only a disabled match ends the loop; an enabled match
            // lets the scan run on.
            if ("voice_search".equalsIgnoreCase(si.getId())) {
                if (!si.isEnabled()) {
                    mShortcutManager.enableShortcuts(
                            Collections.singletonList("voice_search"));
                    break;
                }
            }
        }

        Intent intent = new Intent(mContext, ShortcutHelperActivity.class);
        intent.setAction("com.elnevia.android.action.SHORTCUT_VOICE_SEARCH");
        ShortcutInfo voiceShortcut = new ShortcutInfo.Builder(mContext, "voice_search")
                .setShortLabel(mContext.getString(R.string.voice_search_short_label))
                .setLongLabel(mContext.getString(R.string.voice_search_long_label))
                .setIcon(Icon.createWithResource(mContext, R.drawable.ic_shortcut_voice))
                .setIntent(intent)
                .build();
        final AppPrefsManager appPrefsManager = new AppPrefsManager(mContext);
        // The stored flag decides the call: true uses updateShortcuts, which changes only
        // shortcuts that already exist, and false publishes the shortcut with addDynamicShortcuts.
        boolean appUpdated = appPrefsManager.isAppUpdated();
        addOrUpdateShortcut(voiceShortcut, appUpdated);
    }

    @Override
    public void removeVoiceSearchShortcut() {
        removeShortcut("voice_search", R.string.search_voice_not_available);
    }

    @Override
    public void removeShortcut(String shortcutId, Integer reason) {
        for (ShortcutInfo si : getShortcuts()) {
            if (shortcutId.equalsIgnoreCase(si.getId())) {
                // A pinned match is disabled with the given reason as its message; an unpinned one
                // is removed from the dynamic list. Only the first matching id is acted on, and no
                // match does nothing.
                if (si.isPinned()) {
                    // Pinned shortcuts cannot be removed, so disable them instead.
                    disableShortcut(shortcutId, reason);
                } else { // If not pinned, remove the shortcut.
                    mShortcutManager.removeDynamicShortcuts(Collections.singletonList(shortcutId));
                }
                break;
            }
        }
    }

    /**
     * Disables (but does not remove) a shortcut. The shortcut's icon will
     * appear "greyed out" and the message set by @disabledMessageResId will appear if a
     * user tries to tap it again.
     */
    @Override
    public void disableShortcut(String shortcutId, Integer disabledMessageResId) {
        // With a null resource id the shortcut is disabled without a custom message.
        if (disabledMessageResId != null) {
            mShortcutManager.disableShortcuts(Collections.singletonList(shortcutId),
                    mContext.getString(disabledMessageResId));
        } else {
            mShortcutManager.disableShortcuts(Collections.singletonList(shortcutId));
        }
    }

    @Override
    public void handleIntentAction(String intentShortcutAction) {
        // The null check is required because a switch on a null String throws
        // NullPointerException. An unrecognised action maps to null, so nothing is reported.
        if (intentShortcutAction != null) {
            String shortcutId = getShortcutIdFromAction(intentShortcutAction);
            if (shortcutId != null) {
                reportShortcutUsed(shortcutId);
            }
        }
    }

    @Override
    public String getShortcutIdFromAction(String action) {
        // For example, "com.elnevia.android.action.SHORTCUT_PHOTOS" yields "photos"; any other
        // string falls through to null.
        switch (action) {
            case "com.elnevia.android.action.SHORTCUT_SAVED_LOCATIONS":
                return "saved_locations";
            case "com.elnevia.android.action.SHORTCUT_VOICE_SEARCH":
                return "voice_search";
            case "com.elnevia.android.action.SHORTCUT_PHOTOS":
                return "photos";
        }
        return null;
    }

    @Override
    public List<ShortcutInfo> getShortcuts() {
        List<ShortcutInfo> shortcuts = new ArrayList<>();

        // Pinned and dynamic shortcuts are not necessarily mutually exclusive lists.

        Set<String> shortcutIds = new HashSet<>();

        // Dynamic shortcuts are collected first and immutable ones are skipped in both passes, so
        // shortcuts declared in the manifest never appear in the result.
        List<ShortcutInfo> dynamicShortcutInfos = mShortcutManager.getDynamicShortcuts();
        for (ShortcutInfo si : dynamicShortcutInfos) {
            if (!si.isImmutable()) {
                shortcuts.add(si);
                shortcutIds.add(si.getId());
            }
        }

        List<ShortcutInfo> pinnedShortcutInfos = mShortcutManager.getPinnedShortcuts();
        for (ShortcutInfo si : pinnedShortcutInfos) {
            // The id set keeps a shortcut that is both dynamic and pinned from appearing twice: if
            // "voice_search" was already added from the dynamic list, its pinned copy is skipped.
            if (!si.isImmutable() && !shortcutIds.contains(si.getId())) {
                shortcuts.add(si);
                shortcutIds.add(si.getId());
            }
        }
        return shortcuts;
    }

    @Override
    public void disableShortcuts(List<String> shortcuts) {
        mShortcutManager.disableShortcuts(shortcuts);
    }

    /**
     * Updates the given {@link ShortcutInfo} if {@code replaceDynamic} is true,
     * otherwise adds it to the dynamic shortcuts.
     *
     * @param shortcutInfo {@link ShortcutInfo} to be added or updated.
     * @param replaceDynamic If true, the shortcut is updated instead of added.
     */
    private void addOrUpdateShortcut(ShortcutInfo shortcutInfo, boolean replaceDynamic) {
        if (replaceDynamic) {
            updateShortcut(shortcutInfo);
        } else {
            addShortcut(shortcutInfo);
        }
    }

    private void addShortcut(ShortcutInfo shortcutInfo) {
        callShortcutManager(() -> mShortcutManager.addDynamicShortcuts(Collections.singletonList(shortcutInfo)));
    }

    private void updateShortcut(ShortcutInfo shortcutInfo) {
        callShortcutManager(() -> mShortcutManager.updateShortcuts(Collections.singletonList(shortcutInfo)));
    }

    /**
     * The supplier wraps a ShortcutManager call that returns false when the app has hit the
     * platform's rate limit.
     */
    private void callShortcutManager(BooleanSupplier shortcutManagerCall) {
        try {
            if (!shortcutManagerCall.getAsBoolean()) {
                showToast(mContext, "Call to ShortcutManager is rate-limited");
            }
        } catch (Exception e) {
            // Any exception is logged and shown to the user rather than rethrown, so callers are
            // never interrupted by a failed shortcut call.
            Log.e(TAG,"Caught Exception", e);
            showToast(mContext, "Error while " + "calling ShortcutManager: " + e.toString());
        }
    }

    private void showToast(final Context context, final String msg) {
        // Posting to a Handler on the main looper lets the toast be shown from whatever thread
        // called into this helper.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
    }

}
