/*
 * Restarts the app by launching its default launcher activity in a fresh task and then terminating
 * the current process.
 */
package com.fenrera.resources.utils

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

object RestartProcess {

    fun triggerRestart(context: Context) {
        triggerRestart(context, getRestartIntent(context))
    }

    /**
     * The launch has to be issued before exit(0) ends the process; finishAffinity also closes the
     * activity's task stack.
     */
    private fun triggerRestart(context: Context, pendingIntent: Intent?) {
        context.startActivity(pendingIntent)
        if (context is AppCompatActivity) {
            context.finishAffinity()
        }
        Runtime.getRuntime().exit(0)
    }

    /**
     * Throws IllegalStateException if the package has no launch intent; CLEAR_TASK together with
     * NEW_TASK replaces any existing task.
     */
    private fun getRestartIntent(context: Context): Intent {
        val packageName = context.packageName
        val packageManager = context.packageManager
        val defaultIntent = packageManager.getLaunchIntentForPackage(packageName)
            ?: throw IllegalStateException("Unable to determine default activity for $packageName}")
        defaultIntent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TASK
                    or
                    Intent.FLAG_ACTIVITY_NEW_TASK
        )
        return defaultIntent
    }
}
