/*
 * Provides a single CsvExportManager per @AppScope component, built from the context and the
 * location and locations-list Realm services.
 */
package com.elnevia.android.di.modules.activity

import android.content.Context
import com.elnevia.android.daggerobjects.annotations.AppScope
import com.elnevia.android.utils.export.CsvExportManager
import com.elnevia.realmmodule.LocationRealmService
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService
import dagger.Module
import dagger.Provides
import dagger.hilt.migration.DisableInstallInCheck

@Module
@DisableInstallInCheck
class CsvExportModule {

    @Provides
    @AppScope
    fun provideCsvExportModule(
        context: Context,
        locationRealmService: LocationRealmService,
        locationsListsRealmService: LocationsListsRealmService
    ): CsvExportManager {
        return CsvExportManager(context, locationRealmService, locationsListsRealmService)
    }
}
