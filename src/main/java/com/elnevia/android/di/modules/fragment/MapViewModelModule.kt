/*
 * Adds MapViewModel to the view-model multibinding map under its class key. It includes
 * ViewModelFactoryModule so that module's bindings are part of MapComponent's graph.
 */
package com.elnevia.android.di.modules.fragment

import androidx.lifecycle.ViewModel

import com.elnevia.android.daggerobjects.annotations.ViewModelKey
import com.elnevia.android.di.modules.activity.ViewModelFactoryModule
import com.elnevia.android.ui.map.viewmodel.MapViewModel

import dagger.Binds
import dagger.Module
import dagger.hilt.migration.DisableInstallInCheck
import dagger.multibindings.IntoMap

@Module(includes = [ViewModelFactoryModule::class])
@DisableInstallInCheck
abstract class MapViewModelModule {
    @ViewModelKey(MapViewModel::class)
    @Binds
    @IntoMap
    abstract fun bindMapViewModel(mapViewModel: MapViewModel): ViewModel
}
