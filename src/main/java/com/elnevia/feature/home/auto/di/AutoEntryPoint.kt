/*
 * Defines a Hilt entry point installed in SingletonComponent, obtainable with Hilt's
 * EntryPointAccessors.fromApplication, whose accessors pull repositories, use cases, preferences
 * and Realm services on demand.
 */
package com.elnevia.feature.home.auto.di

import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.core.data.repository.LocationRepository
import com.elnevia.core.data.repository.SavedListInfoRepository
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.domain.sync.OfflineLocationSyncer
import com.elnevia.domain.usecase.ConvertToW3WUseCase
import com.elnevia.domain.usecase.ObserveUserTierUseCase
import com.elnevia.domain.usecase.SaveAddressUseCase
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.realmmodule.LocationRealmRepository
import com.elnevia.realmmodule.LocationRealmService
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt entry point for the Auto feature, giving access to Hilt-managed
 * dependencies without field injection.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface AutoEntryPoint {
    /**
     * Each accessor returns the SingletonComponent binding for its return type; whether repeated
     * calls share one instance depends on how that binding is scoped, not on this interface.
     */
    fun userManager():              UserManager
    fun analyticsEvents():          AnalyticsEvents
    fun offlineLocationSyncer():    OfflineLocationSyncer
    fun locationRepository():       LocationRepository
    fun convertToW3WUseCase():      ConvertToW3WUseCase
    fun saveAddressUseCase():       SaveAddressUseCase
    fun savedListInfoRepository():  SavedListInfoRepository
    fun observeUserTierUseCase():   ObserveUserTierUseCase
    fun appPrefsManager():          AppPrefsManager
    /**
     * The Realm-module types are exposed directly alongside the repositories above, so callers can
     * reach either layer.
     */
    fun locationRealmRepository():  LocationRealmRepository
    fun locationRealmService():     LocationRealmService
    fun locationsListsRealmService(): LocationsListsRealmService
}
