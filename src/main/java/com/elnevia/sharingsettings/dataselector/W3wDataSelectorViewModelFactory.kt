/*
 * Lets the activity pass the application, activity starter and persister to the view model. create
 * ignores the requested class and returns a new W3wDataSelectorViewModel cast to T.
 */
package com.elnevia.sharingsettings.dataselector

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elnevia.sdkwrapper.W3wDataPersister
import com.elnevia.sharingsettings.interfaces.ActivityStarterInterface

class W3wDataSelectorViewModelFactory(
    private val app: Application,
    private val activityStarter: ActivityStarterInterface,
    private val w3wDataPersister: W3wDataPersister
) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return W3wDataSelectorViewModel(app, activityStarter, w3wDataPersister) as T
    }
}
