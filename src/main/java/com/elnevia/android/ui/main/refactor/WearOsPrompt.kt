package com.elnevia.android.ui.main.refactor

import androidx.lifecycle.lifecycleScope

import com.elnevia.android.utils.IntentUtils

/**
 * Opens the Play Store on connected Wear OS devices that don't have the app installed.
 */
internal suspend fun MainActivityNew.showWearOsPrompt() {
    // Passes the activity's lifecycle scope, which is cancelled when the activity is destroyed.
    IntentUtils().openPlayStoreOnWearDevicesWithoutApp(this, lifecycleScope)
}
