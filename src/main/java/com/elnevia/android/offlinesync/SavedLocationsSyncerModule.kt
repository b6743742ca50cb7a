/*
 * Builds the singleton SavedLocationsSyncer, taking its helper and user manager from a base
 * sub-component of the app component.
 */
package com.elnevia.android.offlinesync

import android.content.Context
import com.elnevia.android.di.AppComponentProvider
import com.elnevia.domain.sync.SavedLocationsSyncer
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
object SavedLocationsSyncerModule {

    @Provides
    @Singleton
    fun provideSavedLocationsSyncer(
        @ApplicationContext context: Context
    ): SavedLocationsSyncer {
        // The application context must implement AppComponentProvider or this cast throws
        // ClassCastException.
        val baseSubComponent = (context as AppComponentProvider)
            .provideAppComponent()
            .baseAppSubComponentBuilder()
            .build()
        return SavedLocationsSyncerImpl(
            listsAndLocationsSyncHelper = baseSubComponent.listsAndLocationsSyncHelper(),
            userManager = baseSubComponent.userManager()
        )
    }
}
