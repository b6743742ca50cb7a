/*
 * Exposes ViewModelFactory as the ViewModelProvider.Factory; the view model modules include this
 * module so each component gets the factory alongside their map entries.
 */
package com.elnevia.android.di.modules.activity

import androidx.lifecycle.ViewModelProvider

import com.elnevia.android.di.factory.ViewModelFactory

import dagger.Binds
import dagger.Module
import dagger.hilt.migration.DisableInstallInCheck

@Module
@DisableInstallInCheck
abstract class ViewModelFactoryModule {

    @Binds
    abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory

}
