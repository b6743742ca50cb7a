/*
 * Publishes the app's launcher shortcuts through the platform ShortcutManager and records their
 * use when one is launched. setShortcutIcons builds the photos and saved-locations shortcuts, each
 * pointing at ShortcutHelperActivity with its own action string. It then removes the voice-search
 * one. Additions and updates go through callShortcutManager, which reports rate limiting or
 * exceptions as a toast instead of throwing. handleIntentAction maps an incoming action back to
 * its shortcut id so the launch can be reported.
 */
package com.elnevia.android.ui.appshortcuts

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import com.elnevia.android.R
import com.elnevia.preferences.AppPrefsManager
import java.util.function.BooleanSupplier

class ShortcutHelperImpl(context: Context) : ShortcutHelper() {
    private val appContext: Context = context.applicationContext
    /**
     * Holds the application context rather than the caller's, so the helper can outlive an
     * activity; the non-null assertion throws at construction if the service is unavailable.
     */
    private val shortcutManager: ShortcutManager =
        appContext.getSystemService(ShortcutManager::class.java)!!

    /**
     * Photos is added before saved locations. Voice search is then removed, or disabled if the
     * user has pinned it.
     */
    override fun setShortcutIcons() {
        addPhotoCaptureShortcut()
        addSavedLocationsShortcut()
        removeVoiceSearchShortcut()
    }

    override fun addVoiceSearchShortcut() {
    }

    override fun removeVoiceSearchShortcut() {
        removeShortcut(
            "voice_search",
            R.string.search_shortcut_voice_search
        )
    }

    private fun addSavedLocationsShortcut() {
        val intent = Intent(appContext, ShortcutHelperActivity::class.java)
        intent.action = "com.elnevia.android.action.SHORTCUT_SAVED_LOCATIONS"
        val voiceShortcutInfo: ShortcutInfo =
            ShortcutInfo.Builder(appContext, "saved_locations")
                .setShortLabel(appContext.getString(R.string.named_loc_navigation_title))
                .setLongLabel(appContext.getString(R.string.named_loc_navigation_title))
                .setIcon(
                    Icon.createWithResource(appContext, R.drawable.ic_shortcut_saved_locations)
                ).setIntent(
                    intent
                ).build()
        // When the preferences say the app was updated, the existing shortcut is updated in place;
        // otherwise it is added as a dynamic shortcut.
        addOrUpdateShortcut(
            voiceShortcutInfo,
            AppPrefsManager.getInstance(appContext).isAppUpdated
        )
    }

    private fun addPhotoCaptureShortcut() {
        val intent = Intent(appContext, ShortcutHelperActivity::class.java)
        intent.action = "com.elnevia.android.action.SHORTCUT_PHOTOS"
        val voiceShortcutInfo: ShortcutInfo =
            ShortcutInfo.Builder(appContext, "photos")
                .setShortLabel(appContext.getString(R.string.photos_shortcut_name))
                .setLongLabel(appContext.getString(R.string.photos_shortcut_name))
                .setIcon(
                    Icon.createWithResource(appContext, R.drawable.ic_shortcut_photos)
                ).setIntent(intent).build()
        addOrUpdateShortcut(
            voiceShortcutInfo,
            AppPrefsManager.getInstance(appContext).isAppUpdated
        )
    }

    /**
     * Only mutable shortcuts from getShortcuts are searched. A pinned match cannot be removed by
     * the app, so it is disabled with the optional message; a dynamic-only match is removed. The
     * loop stops at the first match, and an unknown id does nothing.
     */
    override fun removeShortcut(shortcutId: String, disabledMessageResId: Int?) {
        val shortcuts = getShortcuts()
        for (shortcut in shortcuts) {
            if (shortcutId.equals(shortcut.id, ignoreCase = true)) {
                if (shortcut.isPinned) {
                    disableShortcut(shortcutId, disabledMessageResId)
                } else {
                    shortcutManager.removeDynamicShortcuts(listOf(shortcutId))
                }
                break
            }
        }
    }

    override fun disableShortcut(shortcutId: String, disabledMessageResId: Int?) {
        // The let block yields Unit, which is non-null, so the fallback without a message runs
        // only when disabledMessageResId is null.
        disabledMessageResId?.let {
            shortcutManager.disableShortcuts(
                listOf(shortcutId),
                appContext.getString(it)
            )
        }
            ?: shortcutManager.disableShortcuts(listOf(shortcutId))
    }

    override fun disableShortcuts(shortcutIds: List<String>) {
        shortcutManager.disableShortcuts(shortcutIds)
    }

    override fun reportShortcutUsed(id: String) {
        shortcutManager.reportShortcutUsed(id)
    }

    /**
     * For example, "com.elnevia.android.action.SHORTCUT_PHOTOS" resolves to "photos", which is
     * reported as used. A null or unrecognised action reports nothing.
     */
    override fun handleIntentAction(action: String?) {
        action?.let {
            getShortcutIdFromAction(
                it
            )?.let { id ->
                reportShortcutUsed(
                    id
                )
            }
        }
    }

    /**
     * These strings must match the actions set on the intents in addPhotoCaptureShortcut and
     * addSavedLocationsShortcut, or launches go unreported.
     */
    override fun getShortcutIdFromAction(action: String): String? {
        return when (action) {
            "com.elnevia.android.action.SHORTCUT_PHOTOS" -> "photos"
            "com.elnevia.android.action.SHORTCUT_SAVED_LOCATIONS" -> "saved_locations"
            else -> null
        }
    }

    /**
     * Merges dynamic and pinned shortcuts, keeping dynamic ones first and skipping immutable ones.
     * A shortcut that is both dynamic and pinned appears once.
     */
    private fun getShortcuts(): List<ShortcutInfo> {
        val result: MutableList<ShortcutInfo> = mutableListOf()
        val ids: MutableSet<String> = HashSet()
        for (info in shortcutManager.dynamicShortcuts) {
            if (!info.isImmutable) {
                result.add(info)
                ids.add(info.id)
            }
        }
        for (info in shortcutManager.pinnedShortcuts) {
            // The id set drops pinned entries already taken from the dynamic list.
            if (!info.isImmutable && !ids.contains(info.id)) {
                result.add(info)
                ids.add(info.id)
            }
        }
        return result
    }

    private fun addOrUpdateShortcut(
        shortcut: ShortcutInfo,
        isUpdate: Boolean
    ) {
        if (isUpdate) {
            updateShortcut(shortcut)
        } else {
            addShortcut(shortcut)
        }
    }

    private fun addShortcut(shortcut: ShortcutInfo) {
        callShortcutManager {
            shortcutManager.addDynamicShortcuts(
                listOf(shortcut)
            )
        }
    }

    private fun updateShortcut(shortcut: ShortcutInfo) {
        callShortcutManager {
            shortcutManager.updateShortcuts(
                listOf(shortcut)
            )
        }
    }

    /**
     * The supplier returns the manager's boolean result, and false means the call was
     * rate-limited. Any exception is logged and shown rather than propagated to setShortcutIcons.
     */
    private fun callShortcutManager(shortcutManagerCall: BooleanSupplier) {
        try {
            if (!shortcutManagerCall.asBoolean) {
                showToast(appContext, "Call to ShortcutManager is rate-limited")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Caught Exception", e)
            showToast(appContext, "Error while calling ShortcutManager: $e")
        }
    }

    private fun showToast(context: Context, message: String) {
        // Posting to the main looper lets toasts be shown even when this is called off the UI
        // thread.
        Handler(Looper.getMainLooper()).post { Toast.makeText(context, message, Toast.LENGTH_SHORT).show() }
    }
}
