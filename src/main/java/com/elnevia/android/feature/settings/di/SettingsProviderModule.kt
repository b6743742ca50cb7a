/*
 * Binds the SettingsProvider interface to SettingsProviderImpl in the singleton component, so
 * injecting the interface yields whatever Hilt constructs for the implementation.
 */
package com.elnevia.android.feature.settings.di

import com.elnevia.android.feature.settings.SettingsProviderImpl
import com.elnevia.feature.settings.api.SettingsProvider
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class SettingsProviderModule {
    @Binds
    abstract fun bindSettingsProvider(
        impl: SettingsProviderImpl
    ): SettingsProvider
}
