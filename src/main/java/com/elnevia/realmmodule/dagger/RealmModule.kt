/*
 * Wires the Realm data layer into Dagger. Each feature gets a repository built with no arguments
 * and a service that receives its repositories through the constructor. Every binding is scoped
 * @Singleton, so within the component that installs this module each interface resolves to one
 * shared instance. The single LocationsListsRealmRepository is handed to the location,
 * locations-lists and lists-request services, so all three work on the same repository object.
 * RequestRealmService is the only service here built without a repository.
 */
package com.elnevia.realmmodule.dagger

import com.elnevia.realmmodule.LocationRealmRepository
import com.elnevia.realmmodule.LocationRealmRepositoryImpl
import com.elnevia.realmmodule.LocationRealmService
import com.elnevia.realmmodule.LocationRealmServiceImpl
import com.elnevia.realmmodule.latestNews.LatestNewsRealmRepository
import com.elnevia.realmmodule.latestNews.LatestNewsRealmRepositoryImpl
import com.elnevia.realmmodule.latestNews.LatestNewsRealmService
import com.elnevia.realmmodule.latestNews.LatestNewsRealmServiceImpl
import com.elnevia.realmmodule.listsRequest.ListsRequestRealmRepository
import com.elnevia.realmmodule.listsRequest.ListsRequestRealmRepositoryImpl
import com.elnevia.realmmodule.listsRequest.ListsRequestRealmService
import com.elnevia.realmmodule.listsRequest.ListsRequestRealmServiceImpl
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmRepository
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmRepositoryImpl
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmServiceImpl
import com.elnevia.realmmodule.notifications.NotificationsRealmRepository
import com.elnevia.realmmodule.notifications.NotificationsRealmRepositoryImpl
import com.elnevia.realmmodule.notifications.NotificationsRealmService
import com.elnevia.realmmodule.notifications.NotificationsRealmServiceImpl
import com.elnevia.realmmodule.pending.PendingDataRealmRepository
import com.elnevia.realmmodule.pending.PendingDataRealmRepositoryImpl
import com.elnevia.realmmodule.pending.PendingDataRealmService
import com.elnevia.realmmodule.pending.PendingDataRealmServiceImpl
import com.elnevia.realmmodule.request.RequestRealmService
import com.elnevia.realmmodule.request.RequestRealmServiceImpl
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * The module has no constructor arguments or fields, so Dagger can create it by itself.
 */
@Module
class RealmModule {

    // Locations' Provider
    @Singleton
    @Provides
    fun provideRealmRepository(): LocationRealmRepository {
        // Dagger calls this at most once per component and reuses the result for every injection
        // of LocationRealmRepository.
        return LocationRealmRepositoryImpl()
    }

    /**
     * This provider uses a repository whose provider is declared further down. Dagger resolves
     * dependencies by type across the graph, so the order of methods in the module does not
     * matter.
     */
    @Singleton
    @Provides
    fun provideRealmService(
        locationRealmRepository: LocationRealmRepository,
        locationsListsRepository: LocationsListsRealmRepository
    ): LocationRealmService {
        // Both arguments come from singleton providers in this module, so this service shares the
        // locations-lists repository with the other services that ask for it.
        return LocationRealmServiceImpl(locationRealmRepository, locationsListsRepository)
    }

    // The Latest News' Provider
    @Singleton
    @Provides
    fun provideLatestNewsRealmRepository(): LatestNewsRealmRepository {
        return LatestNewsRealmRepositoryImpl()
    }

    @Singleton
    @Provides
    fun provideLatestNewsRealmService(
        latestNewsRepository: LatestNewsRealmRepository
    ): LatestNewsRealmService {
        // The service receives the same repository instance that any other class injecting
        // LatestNewsRealmRepository gets.
        return LatestNewsRealmServiceImpl(latestNewsRepository)
    }

    // The Locations' Requests' Provider
    @Singleton
    @Provides
    fun provideLocationsRequestRealmService(): RequestRealmService {
        // No dependencies are injected here, so this service does not share any repository from
        // this module.
        return RequestRealmServiceImpl()
    }

    // The Locations' Lists' Provider
    @Singleton
    @Provides
    fun provideLocationsListsRealmRepository(): LocationsListsRealmRepository {
        return LocationsListsRealmRepositoryImpl()
    }

    @Singleton
    @Provides
    fun provideLocationsListsRealmService(
        locationsListsRepository: LocationsListsRealmRepository
    ): LocationsListsRealmService {
        // This is the third consumer of the shared locations-lists repository, after the location
        // and lists-request services.
        return LocationsListsRealmServiceImpl(locationsListsRepository)
    }

    // The Lists' Requests' Provider
    @Singleton
    @Provides
    fun provideListsRequestRealmRepository(): ListsRequestRealmRepository {
        return ListsRequestRealmRepositoryImpl()
    }

    @Singleton
    @Provides
    fun provideListsRequestRealmService(
        listsRequestRealmRepository: ListsRequestRealmRepository,
        locationsListsRepository: LocationsListsRealmRepository
    ): ListsRequestRealmService {
        // The lists-request service gets its own repository plus the shared locations-lists one.
        return ListsRequestRealmServiceImpl(listsRequestRealmRepository,
            locationsListsRepository)
    }

    // The Data Pending's Provider
    @Singleton
    @Provides
    fun provideDataPendingRealmRepository(): PendingDataRealmRepository {
        return PendingDataRealmRepositoryImpl()
    }

    @Singleton
    @Provides
    fun provideDataPendingRealmService(
        pendingDataRealmRepository: PendingDataRealmRepository
    ): PendingDataRealmService {
        // Like the other single-repository services, this one only wraps the repository it is
        // given.
        return PendingDataRealmServiceImpl(pendingDataRealmRepository)
    }

    // The Notifications' Provider
    @Singleton
    @Provides
    fun provideNotificationsRealmRepository(): NotificationsRealmRepository {
        return NotificationsRealmRepositoryImpl()
    }

    @Singleton
    @Provides
    fun provideNotificationsRealmService(notificationsRealmRepository: NotificationsRealmRepository): NotificationsRealmService {
        // This provider follows the same pattern: one singleton repository injected into one
        // singleton service.
        return NotificationsRealmServiceImpl(notificationsRealmRepository)
    }
}
