/*
 * Exposes a fixed set of singleton-scoped bindings (network API, repositories, preferences,
 * syncer, Realm services, a use case, analytics, user manager) through a Hilt entry point. Code
 * that Hilt cannot inject into can fetch this interface from the singleton component and call its
 * accessors to get the same shared instances the rest of the graph uses. Each accessor returns
 * whatever the singleton component binds for that type.
 */
package com.elnevia.feature.locationdetail.auto.di

import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.core.data.repository.LocationRepository
import com.elnevia.core.data.repository.SavedListInfoRepository
import com.elnevia.core.data.repository.SearchHistoryRepository
import com.elnevia.core.data.repository.ElneViaRepository
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.domain.sync.OfflineLocationSyncer
import com.elnevia.domain.usecase.SaveAddressUseCase
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.networkmodule.dagger.DefaultW3WApiImpl
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.realmmodule.LocationRealmService
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface LocationDetailAutoEntryPoint {
    /**
     * The qualifier selects the ApiInterface binding marked with it, not any other ApiInterface
     * binding.
     */
    @DefaultW3WApiImpl
    fun apiInterface(): ApiInterface
    fun elneViaRepository(): ElneViaRepository
    fun locationRepository(): LocationRepository
    fun savedListInfoRepository(): SavedListInfoRepository
    fun searchHistoryRepository(): SearchHistoryRepository
    fun appPrefsManager(): AppPrefsManager
    fun offlineLocationSyncer(): OfflineLocationSyncer
    fun locationsListsRealmService(): LocationsListsRealmService
    fun saveAddressUseCase(): SaveAddressUseCase
    fun analyticsEvents(): AnalyticsEvents
    fun userManager(): UserManager
    fun locationRealmService(): LocationRealmService
}
