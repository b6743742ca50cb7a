/*
 * Wires the core data layer into the application-wide Hilt component. Abstract @Binds functions
 * map each repository and data source interface to its implementation, and the companion object's
 * @Provides functions build objects that need factory calls. The account network source is built
 * on the HttpClient cached by W3WHttpClientHolder. Scope is set per binding, so adding or removing
 * @Singleton changes whether callers share one instance.
 */
package com.elnevia.core.data.di

import android.content.Context
import com.elnevia.core.data.datasource.BillingDataSource
import com.elnevia.core.data.datasource.BillingDataSourceImpl
import com.elnevia.core.data.datasource.FeatureSupportedDataSource
import com.elnevia.core.data.datasource.FeatureSupportedDataSourceImpl
import com.elnevia.core.data.datasource.LocationDataSource
import com.elnevia.core.data.datasource.LocationDataSourceImpl
import com.elnevia.core.data.datasource.SubscriptionFeatureFlagDataSource
import com.elnevia.core.data.datasource.SubscriptionFeatureFlagDataSourceImpl
import com.elnevia.core.data.datasource.W3WMLKitImageDataSourceFactory
import com.elnevia.core.data.datasource.W3WMLKitImageDataSourceFactoryImpl
import com.elnevia.core.data.repository.ConnectedPlatformsRepository
import com.elnevia.core.data.repository.ConnectedPlatformsRepositoryImpl
import com.elnevia.core.data.repository.FeatureFlagRepository
import com.elnevia.core.data.repository.FeatureFlagRepositoryImpl
import com.elnevia.core.data.repository.HybridOcrImageRepository
import com.elnevia.core.data.repository.LocationRepository
import com.elnevia.core.data.repository.LocationRepositoryImpl
import com.elnevia.core.data.repository.MapRepository
import com.elnevia.core.data.repository.MapRepositoryImpl
import com.elnevia.core.data.repository.OcrImageRepository
import com.elnevia.core.data.repository.SavedListInfoRepository
import com.elnevia.core.data.repository.SavedListInfoRepositoryImpl
import com.elnevia.core.data.repository.SearchHistoryRepository
import com.elnevia.core.data.repository.SearchHistoryRepositoryImpl
import com.elnevia.core.data.repository.SearchSettingsRepository
import com.elnevia.core.data.repository.SearchSettingsRepositoryImpl
import com.elnevia.core.data.repository.SelectedAddressRepository
import com.elnevia.core.data.repository.SelectedAddressRepositoryImpl
import com.elnevia.core.data.repository.SubscriptionRepository
import com.elnevia.core.data.repository.SubscriptionRepositoryImpl
import com.elnevia.core.data.repository.ElneViaRepository
import com.elnevia.core.data.repository.ElneViaRepositoryImpl
import com.elnevia.core.datasource.text.W3WTextDataSource
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.datasource.text.W3WSDKTextDataSource
import com.elnevia.java.ocr.datasource.W3WTesseractImageDataSource
import com.elnevia.sdkwrapper.interfaces.SdkInterface
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.subscription.data.datasource.ProAccountNetworkDataSource
import com.elnevia.subscription.data.datasource.RemoteProAccountNetworkDataSource
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import io.ktor.client.HttpClient
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class DataModule {

    @Binds
    @Singleton
    abstract fun bindsLocationDataSource(
        locationDataSourceImpl: LocationDataSourceImpl
    ): LocationDataSource

    @Binds
    @Singleton
    abstract fun bindsLocationRepository(
        locationRepositoryImpl: LocationRepositoryImpl
    ): LocationRepository

    @Binds
    @Singleton
    abstract fun bindSelectedAddressRepository(
        impl: SelectedAddressRepositoryImpl
    ): SelectedAddressRepository

    @Binds
    @Singleton
    abstract fun bindMapRepository(impl: MapRepositoryImpl): MapRepository

    @Binds
    @Singleton
    abstract fun bindConnectedPlatformsRepository(
        impl: ConnectedPlatformsRepositoryImpl
    ): ConnectedPlatformsRepository

    @Binds
    @Singleton
    abstract fun bindSearchSettingsRepository(
        impl: SearchSettingsRepositoryImpl
    ): SearchSettingsRepository

    /**
     * Unlike the bindings above, this one has no scope annotation. Unless
     * SubscriptionRepositoryImpl declares a scope itself, each injection site gets a new instance,
     * and state kept in it is not shared.
     */
    @Binds
    abstract fun bindSubscriptionRepository(
        impl: SubscriptionRepositoryImpl
    ): SubscriptionRepository

    @Binds
    abstract fun bindsElneviaRepository(
        elneviaRepositoryImpl: ElneViaRepositoryImpl
    ): ElneViaRepository

    @Binds
    abstract fun bindSavedListInfoRepository(
        impl: SavedListInfoRepositoryImpl
    ): SavedListInfoRepository

    @Binds
    abstract fun bindSearchHistoryRepository(
        impl: SearchHistoryRepositoryImpl
    ): SearchHistoryRepository

    companion object {
        /**
         * Unscoped, so each injection gets a fresh data source built from the directory reported
         * by W3wSDKModel.tesseractDir.
         */
        @Provides
        fun provideTesseractImageDataSource(): W3WTesseractImageDataSource {
            return W3WTesseractImageDataSource.create(W3wSDKModel.tesseractDir)
        }
        /**
         * Creates a new W3WTextDataSource from the application context on each injection rather
         * than from an activity context.
         */
        @Provides
        fun provideTextDataSource(
            sdkInterface: SdkInterface,
            @ApplicationContext context: Context
        ): W3WTextDataSource {
            return W3WSDKTextDataSource.create(context)
        }

        /**
         * Though unscoped, this returns the client cached in W3WHttpClientHolder, so all
         * injections share one HttpClient. The context and user manager matter only on the first
         * call, which builds the client.
         */
        @Provides
        fun providesHttpClient(
            @ApplicationContext context: Context,
            userManager: UserManager
        ): HttpClient = W3WHttpClientHolder.get(context, userManager)

        /**
         * Wraps the shared HttpClient in a new RemoteProAccountNetworkDataSource per injection.
         * Every account call therefore uses that client's base URL and auth token providers.
         */
        @Provides
        fun providesProAccountNetworkDataSource(
            httpClient: HttpClient
        ): ProAccountNetworkDataSource =
            RemoteProAccountNetworkDataSource(httpClient)
    }

    @Binds
    abstract fun bindMlKitImageDataSourceFactory(
        w3WMLKitImageDataSourceFactoryImpl: W3WMLKitImageDataSourceFactoryImpl
    ): W3WMLKitImageDataSourceFactory

    /**
     * OCR requests resolve to HybridOcrImageRepository. Changing it here changes the
     * implementation for every consumer of OcrImageRepository.
     */
    @Binds
    abstract fun bindOcrImageRepository(
        ocrImageRepositoryImpl: HybridOcrImageRepository
    ): OcrImageRepository

    /**
     * Like the bindings below, this one is unscoped, so each injection gets a fresh implementation
     * unless the implementation class declares a scope.
     */
    @Binds
    abstract fun bindsFeatureFlagDataSource(
        dialectFeatureFlagDataSource: FeatureSupportedDataSourceImpl
    ): FeatureSupportedDataSource

    @Binds
    abstract fun bindsFeatureFlagRepository(
        featureFlagRepositoryImpl: FeatureFlagRepositoryImpl
    ): FeatureFlagRepository

    @Binds
    abstract fun bindsSubscriptionFeatureFlagDataSource(
        subscriptionFeatureFlagDataSourceImpl: SubscriptionFeatureFlagDataSourceImpl
    ): SubscriptionFeatureFlagDataSource

    /**
     * Hilt keys a binding on its return type, not the function name, so renaming this function
     * does not affect how BillingDataSource is injected.
     */
    @Binds
    abstract fun bindRevenueCatDataSource(
        impl: BillingDataSourceImpl
    ): BillingDataSource
}
