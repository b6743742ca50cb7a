/*
 * Resolves a Branch short link to its canonical URL by re-initialising a Branch session with the
 * link as its data and suspending until the session callback fires. While the call runs, the
 * activity intent's force-new-session extra is set to true. It is put back as it was exactly once,
 * either in the callback or on cancellation.
 */
package com.elnevia.core.data.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import io.branch.referral.Branch
import io.branch.referral.BranchError
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import timber.log.Timber

private const val BRANCH_FORCE_NEW_SESSION = "branch_force_new_session"

private const val BRANCH_CANONICAL_URL = "\$canonical_url"

/**
 * Returns null when Branch gives no params or a blank canonical URL, including after an error.
 */
suspend fun Activity.resolveBranchShortLink(shortLink: String): String? =
    suspendCancellableCoroutine { continuation ->
        val branchIntent: Intent = intent
        // Records whether the extra existed, so that restoring removes it instead of leaving a
        // false value behind.
        val hadForceNewSession = branchIntent.hasExtra(BRANCH_FORCE_NEW_SESSION)
        val previousForceNewSession = branchIntent.getBooleanExtra(BRANCH_FORCE_NEW_SESSION, false)
        val didRestoreIntent = AtomicBoolean(false)

        // Puts the intent's force-new-session flag back as it was, only once
        fun restoreIntent() {
            // The callback and cancellation can both call this; compareAndSet lets only the first
            // one restore.
            if (!didRestoreIntent.compareAndSet(false, true)) return

            if (hadForceNewSession) {
                branchIntent.putExtra(BRANCH_FORCE_NEW_SESSION, previousForceNewSession)
            } else {
                branchIntent.removeExtra(BRANCH_FORCE_NEW_SESSION)
            }
        }

        continuation.invokeOnCancellation { restoreIntent() }

        branchIntent.putExtra(BRANCH_FORCE_NEW_SESSION, true)

        Branch.sessionBuilder(this)
            .withData(Uri.parse(shortLink))
            .withCallback { referringParams: JSONObject?, error: BranchError? ->
                restoreIntent()

                if (error != null) {
                    // The error is only logged; any params that came with it are still read below.
                    Timber.w("Failed to resolve Branch shortlink: %s", error.message)
                }

                val canonicalUrl = referringParams?.optString(BRANCH_CANONICAL_URL)
                    ?.takeIf(String::isNotBlank)

                // Skips resuming a continuation that was already cancelled; the empty lambda means
                // no cleanup runs if the result is dropped.
                if (continuation.isActive) {
                    continuation.resume(canonicalUrl) { _, _, _ -> }
                }
            }
            .reInit()
    }
