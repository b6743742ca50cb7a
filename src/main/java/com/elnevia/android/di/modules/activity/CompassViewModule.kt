/*
 * Adds CompassViewModel to the Dagger ViewModel map under its own class key, so a factory reading
 * that map can create it in any component that includes this module.
 */
package com.elnevia.android.di.modules.activity

import androidx.lifecycle.ViewModel
import com.elnevia.android.daggerobjects.annotations.ViewModelKey
import com.elnevia.android.ui.compass.CompassViewModel
import dagger.Binds
import dagger.Module
import dagger.hilt.migration.DisableInstallInCheck
import dagger.multibindings.IntoMap

@Module
@DisableInstallInCheck
abstract class CompassViewModule {

    @Binds
    @IntoMap
    @ViewModelKey(CompassViewModel::class)
    abstract fun bindCompassViewModel(compassViewModel: CompassViewModel): ViewModel

}
