/*
 * Registers the launch screens' view models in the Dagger ViewModel map, each under its own class
 * key, and pulls in ViewModelFactoryModule's bindings. Each @Binds entry needs its view model to
 * have an @Inject constructor or a binding elsewhere in the launch graph.
 */
package com.elnevia.android.di.modules.activity

import androidx.lifecycle.ViewModel
import com.elnevia.android.daggerobjects.annotations.ViewModelKey
import com.elnevia.android.ui.main.MainViewModel
import com.elnevia.android.ui.main.actionPanel.ActionPanelViewModel
import com.elnevia.android.ui.main.drawerMenu.DrawerMenuViewModel
import com.elnevia.android.ui.main.listRequest.ListRequestViewModel
import com.elnevia.android.ui.splash.SplashViewModel
import com.elnevia.android.ui.wordlistupdate.W3wDataDownloadViewModel
import com.elnevia.android.ui.wordlistupdate.WordlistUpdateViewModel
import dagger.Binds
import dagger.Module
import dagger.hilt.migration.DisableInstallInCheck
import dagger.multibindings.IntoMap

/**
 * Components that list this module also get ViewModelFactoryModule's bindings without naming it
 * themselves.
 */
@Module(
    includes = [
        ViewModelFactoryModule::class
    ]
)
@DisableInstallInCheck
abstract class LaunchViewModelModule {

    @Binds
    @IntoMap
    @ViewModelKey(ActionPanelViewModel::class)
    abstract fun bindActionPanelViewModel(actionPanelViewModel: ActionPanelViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(DrawerMenuViewModel::class)
    abstract fun bindDrawerMenuViewModel(drawerMenuViewModel: DrawerMenuViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MainViewModel::class)
    abstract fun bindMainViewModelNew(mainViewModel: MainViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ListRequestViewModel::class)
    abstract fun bindListRequestViewModel(listRequestViewModel: ListRequestViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SplashViewModel::class)
    abstract fun bindSplashViewModel(splashViewModel: SplashViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(WordlistUpdateViewModel::class)
    abstract fun bindW3wDataDownloadViewModel(wordlistUpdateViewModelNew: WordlistUpdateViewModel): ViewModel

    /**
     * A duplicate key across included modules fails at compile time, so each view model class can
     * be registered only once per component.
     */
    @Binds
    @IntoMap
    @ViewModelKey(W3wDataDownloadViewModel::class)
    abstract fun bindLocationInfoViewModel(
        locationInfoViewModel: W3wDataDownloadViewModel
    ): ViewModel
}
