package com.elnevia.android.di.modules.activity

import android.content.Context
import com.elnevia.android.ui.map.handlers.LocationHandler
import dagger.Module
import dagger.Provides

/**
 * Dagger module of the compass screen: an unscoped LocationHandler, built anew for each request.
 */
@Module
class CompassModule {

    @Provides
    fun provideLocationHandler(context: Context) = LocationHandler(context)
}
