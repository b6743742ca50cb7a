/*
 * Adds ViewSharedListViewModel to the class-keyed ViewModel map and includes
 * ViewModelFactoryModule, so that factory can build it in any component listing this module
 * explicitly.
 */
package com.elnevia.android.di.modules.activity

import androidx.lifecycle.ViewModel

import com.elnevia.android.daggerobjects.annotations.ViewModelKey
import com.elnevia.android.ui.shared.ViewSharedListViewModel

import dagger.Binds
import dagger.Module
import dagger.hilt.migration.DisableInstallInCheck
import dagger.multibindings.IntoMap

@Module(includes = [ViewModelFactoryModule::class])
@DisableInstallInCheck
abstract class SharedLocationsListModule {

    @Binds
    @IntoMap
    @ViewModelKey(ViewSharedListViewModel::class)
    abstract fun bindViewSharedListViewModel(sharedListViewModel: ViewSharedListViewModel): ViewModel
}
