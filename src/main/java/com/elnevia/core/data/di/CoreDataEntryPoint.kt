/*
 * Lets code that Hilt cannot constructor-inject get eight data repositories from the
 * application-wide component, for example through EntryPointAccessors. Each accessor resolves the
 * binding declared in DataModule, so sharing follows that binding. Only the location,
 * selected-address and map bindings carry @Singleton; the others carry no scope at the binding.
 */
package com.elnevia.core.data.di

import com.elnevia.core.data.repository.FeatureFlagRepository
import com.elnevia.core.data.repository.LocationRepository
import com.elnevia.core.data.repository.MapRepository
import com.elnevia.core.data.repository.SavedListInfoRepository
import com.elnevia.core.data.repository.SearchHistoryRepository
import com.elnevia.core.data.repository.SelectedAddressRepository
import com.elnevia.core.data.repository.SubscriptionRepository
import com.elnevia.core.data.repository.ElneViaRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface CoreDataEntryPoint {
    fun locationRepository(): LocationRepository
    fun selectedAddressRepository(): SelectedAddressRepository
    fun mapRepository(): MapRepository
    fun elneViaRepository(): ElneViaRepository
    fun savedListInfoRepository(): SavedListInfoRepository
    fun searchHistoryRepository(): SearchHistoryRepository
    fun featureFlagRepository(): FeatureFlagRepository
    fun subscriptionRepository(): SubscriptionRepository
}
