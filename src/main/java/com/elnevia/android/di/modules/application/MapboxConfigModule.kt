/*
 * Provides one MapboxConfig per @Singleton component, built from a fixed string literal; as an
 * object module it needs no module instance.
 */
package com.elnevia.android.di.modules.application

import com.elnevia.search.wrapper.mapbox.MapboxConfig

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
object MapboxConfigModule {

    @Provides
    @Singleton
    fun provideMapboxConfig(): MapboxConfig {
        return MapboxConfig("YOUR_MAPBOX_ACCESS_TOKEN")
    }
}
