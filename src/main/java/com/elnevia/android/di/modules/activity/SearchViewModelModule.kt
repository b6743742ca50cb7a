/*
 * Registers SearchViewModel in the ViewModel multibinding map under its class key, so the factory
 * from ViewModelFactoryModule can build it on request.
 */
package com.elnevia.android.di.modules.activity

import androidx.lifecycle.ViewModel
import com.elnevia.android.daggerobjects.annotations.ViewModelKey
import com.elnevia.android.ui.search.SearchViewModel
import dagger.Binds
import dagger.Module
import dagger.hilt.migration.DisableInstallInCheck
import dagger.multibindings.IntoMap

@Module(includes = [ViewModelFactoryModule::class])
@DisableInstallInCheck
abstract class SearchViewModelModule {
    @Binds
    @IntoMap
    @ViewModelKey(SearchViewModel::class)
    abstract fun bindSearchViewModel(searchViewModel: SearchViewModel): ViewModel
}
