/*
 * Dagger module binding SearchActivityProvider to SearchActivityProviderImpl.
 * DisableInstallInCheck exempts it from Hilt's InstallIn requirement, so a component or another
 * module must include it.
 */
package com.elnevia.feature.search.phone.impl.di

import com.elnevia.feature.search.phone.api.SearchActivityProvider
import com.elnevia.feature.search.phone.impl.SearchActivityProviderImpl

import dagger.Binds
import dagger.Module
import dagger.hilt.migration.DisableInstallInCheck

@Module
@DisableInstallInCheck
abstract class SearchProviderModule {
    @Binds
    abstract fun bindSearchActivityProvider(impl: SearchActivityProviderImpl): SearchActivityProvider
}
