/*
 * Provides a single GooglePlacesConfig per @Singleton component, built from the Hilt-qualified
 * application context and a fixed string literal passed as its second constructor argument.
 */
package com.elnevia.android.di.modules.application

import android.content.Context

import com.elnevia.search.wrapper.googleplaces.GooglePlacesConfig

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

@Module
object GooglePlacesConfigModule {

    @Provides
    @Singleton
    fun provideGooglePlacesConfig(@ApplicationContext context: Context): GooglePlacesConfig {
        return GooglePlacesConfig(
            context,
            "YOUR_GOOGLE_PLACES_API_KEY"
        )
    }
}
