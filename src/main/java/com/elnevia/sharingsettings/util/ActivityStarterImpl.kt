/*
 * Carries out navigation requests for the given activity: it can open the language selector or the
 * data selector, close the current screen with an OK result, or restart the process through
 * RestartProcess.
 */
package com.elnevia.sharingsettings.util

import android.app.Activity
import android.content.Intent
import com.elnevia.sharingsettings.dataselector.W3wDataSelectorActivity
import com.elnevia.sharingsettings.interfaces.ActivityStarterInterface
import com.elnevia.sharingsettings.language.LanguageSelectorActivity
import com.fenrera.resources.utils.RestartProcess

internal class ActivityStarterImpl(private val activity: Activity) : ActivityStarterInterface {
    override fun openLanguageSelector(finishParentActivity: Boolean) {
        // The startup-flow extra is always set to true here, whatever the caller passes.
        activity.startActivity(
            Intent(activity, LanguageSelectorActivity::class.java)
                .putExtra("EXTRA_IS_STARTUP_FLOW", true)
        )
        if (finishParentActivity) {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }

    override fun dismissCurrentScreen() {
        activity.setResult(Activity.RESULT_OK)
        // Passing zero for both transition resources turns off the closing animation.
        activity.overridePendingTransition(0, 0)
        activity.finish()
    }

    override fun restartApp() {
        RestartProcess.triggerRestart(this.activity)
    }

    override fun openW3wDataSelector() {
        activity.startActivity(Intent(activity, W3wDataSelectorActivity::class.java))
    }
}
