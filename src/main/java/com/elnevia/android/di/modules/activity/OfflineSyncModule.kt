/*
 * Supplies the offline sync machinery as @AppScope instances. The ObservableRequestBuilder is
 * built from the API client and the session manager. That same builder is passed into
 * OfflineSyncManager, together with the Realm-backed services, the user manager, the location
 * repository and Context. Because both are scoped, every consumer in a component shares one
 * manager and one builder.
 */
package com.elnevia.android.di.modules.activity

import android.content.Context

import com.elnevia.android.daggerobjects.annotations.AppScope
import com.elnevia.android.offlinesync.ObservableRequestBuilder
import com.elnevia.android.offlinesync.OfflineSyncManager
import com.elnevia.core.data.repository.LocationRepository
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.domain.session.SessionManager
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.realmmodule.LocationRealmService
import com.elnevia.realmmodule.listsRequest.ListsRequestRealmService
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService

import dagger.Module
import dagger.Provides
import dagger.hilt.migration.DisableInstallInCheck

import javax.inject.Named

@Module
@DisableInstallInCheck
class OfflineSyncModule {

    @AppScope
    @Provides
    fun provideObservableRequestBuilder(
        @Named("DefaultW3WApiImplementation") apiInterface: ApiInterface,
        sessionManager: SessionManager
    ) = ObservableRequestBuilder(apiInterface, sessionManager)

    @AppScope
    @Provides
    fun provideOfflineSyncManager(
        locationRealmService: LocationRealmService,
        locationsListsRealmService: LocationsListsRealmService,
        listsRequestRealmService: ListsRequestRealmService,
        userManager: UserManager,
        requestBuilder: ObservableRequestBuilder,
        locationRepository: LocationRepository,
        context: Context
    ) = OfflineSyncManager(
        locationRealmService,
        locationsListsRealmService,
        listsRequestRealmService,
        userManager,
        requestBuilder,
        locationRepository,
        context
    )
}
