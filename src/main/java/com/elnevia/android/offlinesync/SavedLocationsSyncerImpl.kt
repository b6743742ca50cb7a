/*
 * Starts two background subscriptions, one pulling saved location lists and one pulling saved
 * locations from the server through the shared helper, for a logged-in user with an auth token.
 * Each run clears the earlier subscriptions first. Errors are logged, not rethrown.
 */
package com.elnevia.android.offlinesync

import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.domain.sync.SavedLocationsSyncer
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

/**
 * Syncs saved locations and saved-location lists from the server in the background.
 * Uses the shared [ListsAndLocationsSyncHelper] for both flows.
 */
class SavedLocationsSyncerImpl(
    private val listsAndLocationsSyncHelper: ListsAndLocationsSyncHelper,
    private val userManager: UserManager
) : SavedLocationsSyncer {

    private val disposables = CompositeDisposable()

    override fun syncSavedLocationsFromServer() {
        // Returns early when logged out or tokenless, so subscriptions from an earlier run are
        // left running.
        if (!userManager.isUserLoggedIn() || userManager.user?.authToken == null) return

        // Disposes the previous run's subscriptions so repeated calls don't stack duplicate syncs.
        disposables.clear()
        // If the helper returns null, this flow is skipped and the locations flow still runs.
        listsAndLocationsSyncHelper.getLocationListsObservable(userManager)
            ?.let { observable ->
                disposables.add(
                    observable.subscribe(
                        { },
                        { throwable ->
                            Timber.e(throwable, "Error syncing saved lists from server")
                        }
                    )
                )
            }

        listsAndLocationsSyncHelper.getLocationsObservable(userManager)
            ?.let { observable ->
                disposables.add(
                    observable.subscribe(
                        { },
                        { throwable ->
                            Timber.e(throwable, "Error syncing saved locations from server")
                        }
                    )
                )
            }
    }
}
