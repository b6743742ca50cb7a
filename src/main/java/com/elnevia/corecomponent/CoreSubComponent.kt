/*
 * Exposes the core graph's bindings to feature code as plain accessor methods: Realm repositories
 * and services, API clients, logging, preferences, user management, the context and analytics. It
 * declares no modules of its own, so every accessor resolves from the parent CoreComponent.
 * Instances are created through the Builder obtained from CoreComponent.baseSubComponentBuilder.
 */
package com.elnevia.corecomponent

import android.content.Context
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.core.logging.api.Logger
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.networkmodule.NotificationsApiInterface
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.realmmodule.LocationRealmRepository
import com.elnevia.realmmodule.LocationRealmService
import com.elnevia.realmmodule.latestNews.LatestNewsRealmRepository
import com.elnevia.realmmodule.latestNews.LatestNewsRealmService
import com.elnevia.realmmodule.listsRequest.ListsRequestRealmRepository
import com.elnevia.realmmodule.listsRequest.ListsRequestRealmService
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmRepository
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService
import com.elnevia.realmmodule.notifications.NotificationsRealmRepository
import com.elnevia.realmmodule.notifications.NotificationsRealmService
import com.elnevia.realmmodule.pending.PendingDataRealmRepository
import com.elnevia.realmmodule.pending.PendingDataRealmService
import com.elnevia.realmmodule.request.RequestRealmService
import dagger.Subcomponent
import javax.inject.Named

@Subcomponent
interface CoreSubComponent {

    /**
     * Each accessor follows the scope of its providing binding; an unscoped binding yields a new
     * instance on each call.
     */
    fun realmRepository(): LocationRealmRepository
    fun realmService(): LocationRealmService
    fun newsRealmRepository(): LatestNewsRealmRepository
    fun newsRealmService(): LatestNewsRealmService
    fun locationListRealmRepository(): LocationsListsRealmRepository
    fun locationListRealmService(): LocationsListsRealmService
    fun listRequestRepository(): ListsRequestRealmRepository
    fun listRequestService(): ListsRequestRealmService
    fun requestRealmService(): RequestRealmService
    fun notificationsRealmService(): NotificationsRealmService
    fun notificationsRealmRepository(): NotificationsRealmRepository
    fun dataPendingRealmService(): PendingDataRealmService
    fun dataPendingRealmRepository(): PendingDataRealmRepository

    /**
     * The qualifier decides which NotificationsApiInterface binding is returned; notificationsApi
     * and authApi share a type and differ only by name.
     */
    @Named("NotificationsApiImplementation")
    fun notificationsApi(): NotificationsApiInterface

    @Named("AuthApiImplementation")
    fun authApi(): NotificationsApiInterface

    @Named("DefaultW3WApiImplementation")
    fun defaultApi(): ApiInterface

    /**
     * This shares its qualifier name with the endpoint string bound in CoreComponent's builder,
     * but the requested type is ApiInterface, so Dagger treats them as separate bindings.
     */
    @Named("PublicW3WApiEndpoint")
    fun publicApi(): ApiInterface

    fun logger(): Logger

    fun appPrefsManager(): AppPrefsManager

    fun userManager(): UserManager

    fun appContext(): Context

    /**
     * Takes no arguments, since everything it exposes comes from the parent component.
     */
    @Subcomponent.Builder
    interface Builder {
        fun build(): CoreSubComponent
    }

    fun analyticsEvents(): AnalyticsEvents
}
