/*
 * Dagger module that provides a singleton OfflineLocationSyncer backed by the OfflineSyncManager
 * of a newly built AppSubComponent.
 */
package com.elnevia.android.offlinesync

import android.content.Context
import com.elnevia.android.di.AppComponentProvider
import com.elnevia.android.di.base.AppSubComponent
import com.elnevia.domain.sync.OfflineLocationSyncer
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
object OfflineLocationSyncerModule {

    @Provides
    @Singleton
    fun provideOfflineLocationSyncer(
        @ApplicationContext context: Context
    ): OfflineLocationSyncer {
        // The application context must implement AppComponentProvider, or this cast throws
        // ClassCastException.
        val appComponent = (context as AppComponentProvider).provideAppComponent()
        // Under the singleton scope, this subcomponent is built only when the syncer is first
        // provided.
        val appSubComponent: AppSubComponent = appComponent.baseAppSubComponentBuilder().build()
        return OfflineLocationSyncerImpl(appSubComponent.offlineSyncManager())
    }
}
