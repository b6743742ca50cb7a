/*
 * Registers seven screen view models into a Dagger multibound map keyed by view model class, which
 * the factory bound by the included ViewModelFactoryModule draws on. Each @Binds method only
 * upcasts a concrete view model to ViewModel, so each concrete class needs its own binding, such
 * as an @Inject constructor, in the component.
 */
package com.elnevia.android.di.modules.activity

import androidx.lifecycle.ViewModel

import com.elnevia.android.daggerobjects.annotations.ViewModelKey
import com.elnevia.android.ui.main.changeLists.ChangeListsViewModel
import com.elnevia.android.ui.main.locations.MyListsViewModel
import com.elnevia.android.ui.main.pendingInvites.PendingInvitesViewModel
import com.elnevia.android.ui.main.savedLocations.SavedLocationsViewModel
import com.elnevia.android.ui.main.settings.navigation.NavigationMenuViewModel
import com.elnevia.android.ui.main.settings.waystouse.WaysToUseViewModel
import com.elnevia.android.ui.main.sharelist.ShareListViewModel

import dagger.Binds
import dagger.Module
import dagger.hilt.migration.DisableInstallInCheck
import dagger.multibindings.IntoMap

@Module(includes = [ViewModelFactoryModule::class])
@DisableInstallInCheck
abstract class NavigationViewModelModule {

    /**
     * If two bindings in one component use the same ViewModelKey, Dagger fails at build time with
     * a duplicate map key error.
     */
    @Binds
    @IntoMap
    @ViewModelKey(NavigationMenuViewModel::class)
    abstract fun bindNavigationMenuViewModel(navigationMenuViewModel: NavigationMenuViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(WaysToUseViewModel::class)
    abstract fun bindWaysToUseViewModel(waysToUseViewModel: WaysToUseViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SavedLocationsViewModel::class)
    abstract fun bindSavedLocationsViewModel(savedLocationsViewModel: SavedLocationsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ChangeListsViewModel::class)
    abstract fun bindChangeListsViewModel(changeListsViewModel: ChangeListsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ShareListViewModel::class)
    abstract fun bindShareListViewModel(shareListViewModel: ShareListViewModel): ViewModel

    /**
     * The map key decides the entry, not the method name: this entry is keyed and looked up by
     * PendingInvitesViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(PendingInvitesViewModel::class)
    abstract fun bindPendingListsViewModel(pendingInvitesViewModel: PendingInvitesViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MyListsViewModel::class)
    abstract fun bindMyListsViewModel(myListsViewModel: MyListsViewModel): ViewModel
}
