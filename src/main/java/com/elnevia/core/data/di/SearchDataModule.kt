/*
 * Binds the search repository and search data source interfaces to their implementations in the
 * application-wide component. Both bindings are unscoped, and both are internal, so the functions
 * are not visible outside this Kotlin module.
 */
package com.elnevia.core.data.di

import com.elnevia.core.data.datasource.W3WSearchDataSource
import com.elnevia.core.data.datasource.W3WSearchDataSourceImpl
import com.elnevia.core.data.repository.SearchRepository
import com.elnevia.core.data.repository.SearchRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class SearchDataModule {

    @Binds
    internal abstract fun bindSearchRepository(
        impl: SearchRepositoryImpl
    ): SearchRepository

    @Binds
    internal abstract fun bindW3WSearchDataSource(
        impl: W3WSearchDataSourceImpl
    ): W3WSearchDataSource
}
