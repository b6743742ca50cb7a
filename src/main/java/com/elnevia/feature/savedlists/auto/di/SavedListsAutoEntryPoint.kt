/*
 * Exposes singleton-scoped Hilt bindings to Android Auto screen code, which cannot take
 * constructor injection, through one accessor per dependency on an entry point interface. The list
 * screen resolves this interface from the application context when its view model is first needed
 * and passes the returned services into the view model factory.
 */
package com.elnevia.feature.savedlists.auto.di

import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.core.data.repository.LocationRepository
import com.elnevia.core.data.repository.ElneViaRepository
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.domain.sync.OfflineLocationSyncer
import com.elnevia.domain.sync.SavedLocationsSyncer
import com.elnevia.domain.usecase.SaveAddressUseCase
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.realmmodule.LocationRealmService
import com.elnevia.realmmodule.listsRequest.ListsRequestRealmService
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService
import com.elnevia.realmmodule.request.RequestRealmService
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt [EntryPoint] used inside [com.elnevia.feature.savedlists.auto.lists.SaveToListAutoScreen]
 * to retrieve dependencies that are bound in `InstallIn(SingletonComponent::class)` scope.
 *
 * Resolve with:
 * ```kotlin
 * val entryPoint = EntryPointAccessors.fromApplication(
 *     carContext.applicationContext, SavedListsAutoEntryPoint::class.java
 * )
 * ```
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface SavedListsAutoEntryPoint {
    /**
     * Each accessor returns whatever binding the singleton component holds for that type, so every
     * caller shares the same graph as the rest of the app.
     */
    fun locationsListsRealmService(): LocationsListsRealmService
    fun locationRealmService(): LocationRealmService
    fun appPrefsManager(): AppPrefsManager
    fun listsRequestRealmService(): ListsRequestRealmService
    fun saveAddressUseCase(): SaveAddressUseCase
    fun userManager(): UserManager
    fun offlineLocationSyncer(): OfflineLocationSyncer
    /**
     * The list screen passes this service to the view model factory as its locationRequestService
     * parameter.
     */
    fun requestRealmService(): RequestRealmService
    fun analyticsEvents(): AnalyticsEvents
    fun savedLocationsSyncer(): SavedLocationsSyncer
    fun locationRepository(): LocationRepository
    fun elneviaRepository(): ElneViaRepository
}
