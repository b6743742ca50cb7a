/*
 * Creates an IntentUtils and calls openPlayStoreOnWearDevicesWithoutApp, passing this activity and
 * its lifecycleScope.
 */
package com.elnevia.android.ui.main

import androidx.lifecycle.lifecycleScope
import com.elnevia.android.utils.IntentUtils

internal suspend fun MainActivity.openWearOsPlayStore() {
    val intentUtils = IntentUtils()
    intentUtils.openPlayStoreOnWearDevicesWithoutApp(this, this.lifecycleScope)
}
