/*
 * Builds the domain use cases for Dagger from repositories, user and preference managers, the
 * Mixpanel delegate and Realm services. No provider carries a scope annotation, so Dagger calls
 * the matching function again each time a use case is injected. Each function only wires its
 * parameters into a constructor, so every parameter type must be bound somewhere in the component
 * graph.
 */
package com.elnevia.domain.di

import com.elnevia.core.data.repository.ConnectedPlatformsRepository
import com.elnevia.core.data.repository.SubscriptionRepository
import com.elnevia.core.data.repository.ElneViaRepository
import com.elnevia.core.logging.api.Logger
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.domain.usecase.CheckGooglePlayAccountConflictUseCase
import com.elnevia.domain.usecase.CheckSavedLocationExceedLimitUseCase
import com.elnevia.domain.usecase.ConvertToW3WUseCase
import com.elnevia.domain.usecase.FetchAndSyncSubscriptionUseCase
import com.elnevia.domain.usecase.FetchConnectedPlatformsUseCase
import com.elnevia.domain.usecase.FetchOfferingUseCase
import com.elnevia.domain.usecase.GetProKeyUseCase
import com.elnevia.domain.usecase.ObserveUserTierUseCase
import com.elnevia.domain.usecase.RequestOTPUseCase
import com.elnevia.domain.usecase.SaveAddressUseCase
import com.elnevia.domain.usecase.SyncPurchaseAttributionUseCase
import com.elnevia.domain.usecase.UpdateUserTierUseCase
import com.elnevia.domain.usecase.VerifyOTPUseCase
import com.elnevia.mixpaneldelegate.MixpanelDelegate
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.realmmodule.LocationRealmService
import com.elnevia.realmmodule.listsRequest.ListsRequestRealmService
import com.elnevia.realmmodule.request.RequestRealmService

import dagger.Module
import dagger.Provides

/**
 * As a Kotlin object the module holds no state, and each provider's result depends only on its
 * arguments.
 */
@Module
object DomainModule {
    /**
     * Named arguments tie each dependency to the constructor parameter of the same name.
     * SyncPurchaseAttributionUseCase is requested from the graph and has no provider in this
     * module, so it must come from another binding or an injectable constructor.
     */
    @Provides
    fun provideFetchSubscriptionUseCase(
        subscriptionRepository: SubscriptionRepository,
        userManager: UserManager,
        logger: Logger,
        mixpanelDelegate: MixpanelDelegate,
        syncPurchaseAttributionUseCase: SyncPurchaseAttributionUseCase
    ): FetchAndSyncSubscriptionUseCase = FetchAndSyncSubscriptionUseCase(
        subscriptionRepository = subscriptionRepository,
        userManager = userManager,
        logger =  logger,
        mixpanelDelegate =  mixpanelDelegate,
       syncPurchaseAttributionUseCase = syncPurchaseAttributionUseCase
    )

    /**
     * Unscoped, so two injection sites receive two separate ObserveUserTierUseCase instances built
     * on the same bound repository type.
     */
    @Provides
    fun provideObserveUserTierUseCase(
        subscriptionRepository: SubscriptionRepository
    ): ObserveUserTierUseCase =
        ObserveUserTierUseCase(subscriptionRepository)

    /**
     * Arguments are positional, so their order must match the UpdateUserTierUseCase constructor:
     * repository first, then the Mixpanel delegate.
     */
    @Provides
    fun provideUpdateUserTierUseCase(
        subscriptionRepository: SubscriptionRepository,
        mixpanelDelegate: MixpanelDelegate
    ): UpdateUserTierUseCase =
        UpdateUserTierUseCase(subscriptionRepository, mixpanelDelegate)

    @Provides
    fun provideFetchOfferingUseCase(
        subscriptionRepository: SubscriptionRepository
    ): FetchOfferingUseCase = FetchOfferingUseCase(subscriptionRepository)

    @Provides
    fun provideCheckGooglePlayAccountConflictUseCase(
        subscriptionRepository: SubscriptionRepository
    ): CheckGooglePlayAccountConflictUseCase =
        CheckGooglePlayAccountConflictUseCase(subscriptionRepository)


    /**
     * The three arguments are passed by position in the order repository, user manager,
     * preferences manager.
     */
    @Provides
    fun provideGetProKeyUseCase(
        subscriptionRepository: SubscriptionRepository,
        userManager: UserManager,
        prefsManager: AppPrefsManager
    ): GetProKeyUseCase = GetProKeyUseCase(subscriptionRepository, userManager, prefsManager)

    /**
     * This provider and the two OTP providers below all build on ConnectedPlatformsRepository,
     * each creating its own use case around whatever instance the graph supplies.
     */
    @Provides
    fun provideFetchConnectedPlatformsUseCase(
        connectedPlatformsRepository: ConnectedPlatformsRepository
    ): FetchConnectedPlatformsUseCase =
        FetchConnectedPlatformsUseCase(connectedPlatformsRepository)

    @Provides
    fun provideRequestOTPUseCase(
        connectedPlatformsRepository: ConnectedPlatformsRepository
    ): RequestOTPUseCase = RequestOTPUseCase(connectedPlatformsRepository)

    @Provides
    fun provideVerifyOTPUseCase(
        connectedPlatformsRepository: ConnectedPlatformsRepository
    ): VerifyOTPUseCase = VerifyOTPUseCase(connectedPlatformsRepository)

    fun provideConvertTo3waUseCase(
        elneViaRepository: ElneViaRepository
    ): ConvertToW3WUseCase = ConvertToW3WUseCase(elneViaRepository)

    /**
     * CheckSavedLocationExceedLimitUseCase is injected as a dependency rather than built here, so
     * its binding must exist elsewhere in the graph. The Realm services and preferences are passed
     * by name, so the locationsRequestService parameter receives the RequestRealmService binding.
     */
    @Provides
    fun provideSaveAddressUseCase(
        checkSavedLocationExceedLimitUseCase: CheckSavedLocationExceedLimitUseCase,
        locationRealmService: LocationRealmService,
        locationsRequestService: RequestRealmService,
        listsRequestRealmService: ListsRequestRealmService,
        prefsManager: AppPrefsManager
    ): SaveAddressUseCase = SaveAddressUseCase(
        checkSavedLocationExceedLimitUseCase = checkSavedLocationExceedLimitUseCase,
        locationRealmService = locationRealmService,
        locationsRequestService = locationsRequestService,
        listsRequestRealmService = listsRequestRealmService,
        prefsManager = prefsManager
    )
}
