/*
 * Binds the ads feature's interfaces to implementations in the app-wide Hilt graph, so consumers
 * depend only on the interfaces. Most providers return the injected implementation unchanged; the
 * Prebid client and the config fetcher are built here around a default implementation. Only the QA
 * control store, config cache and config fetcher are scoped as singletons here, and the fetcher
 * takes that same store, so the QA state it reads is the one shared instance.
 */
package com.elnevia.feature.ads.di

import android.content.Context
import android.util.Patterns
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd
import com.elnevia.feature.ads.config.AdsConfigProvider
import com.elnevia.feature.ads.config.BuildAdsConfigProvider
import com.elnevia.feature.ads.config.EndpointResolver
import com.elnevia.feature.ads.debug.AdsDebugConfigDataSource
import com.elnevia.feature.ads.debug.PinnedAdsConfigFetcher
import com.elnevia.feature.ads.debug.PrefsAdsQaControlStore
import com.elnevia.feature.ads.fullscreen.FullScreenAdSource
import com.elnevia.feature.ads.fullscreen.gma.GmaInterstitialAdSource
import com.elnevia.feature.ads.fullscreen.gma.GmaRewardedAdSource
import com.elnevia.feature.ads.fullscreen.rewarded.RewardedAdSource
import com.elnevia.feature.ads.policy.AndroidMobileDeviceClassProvider
import com.elnevia.feature.ads.policy.MobileCountryProvider
import com.elnevia.feature.ads.policy.MobileDeviceClassProvider
import com.elnevia.feature.ads.policy.NetworkMobileCountryProvider
import com.elnevia.feature.ads.prebid.DefaultPrebidDemandProvider
import com.elnevia.feature.ads.prebid.DefaultPrebidMobileClient
import com.elnevia.feature.ads.prebid.PrebidDemandProvider
import com.elnevia.feature.ads.prebid.PrebidMobileClient
import com.elnevia.feature.ads.prebid.TestBidPrebidMobileClient
import com.elnevia.feature.ads.remote.AdsConfigCacheDataSource
import com.elnevia.feature.ads.remote.AdsConfigFetcher
import com.elnevia.feature.ads.remote.AdsQaControlStore
import com.elnevia.feature.ads.remote.FileAdsConfigCacheDataSource
import com.elnevia.feature.ads.remote.HttpAdsConfigFetcher
import com.elnevia.feature.ads.request.AdRequestFactory
import com.elnevia.feature.ads.request.DefaultAdRequestFactory
import com.elnevia.feature.ads.telemetry.DefaultMobileAuctionTelemetry
import com.elnevia.feature.ads.telemetry.MobileAuctionTelemetry
import com.elnevia.feature.ads.ui.banner.BannerPlacementControllerFactory
import com.elnevia.feature.ads.ui.banner.DefaultBannerPlacementControllerFactory
import com.elnevia.preferences.AppPrefsManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AdsModule {

    /**
     * Interstitials are exposed under the generic full-screen source type, parameterised with the
     * GMA InterstitialAd.
     */
    @Provides
    fun provideInterstitialAdSource(
        source: GmaInterstitialAdSource,
    ): FullScreenAdSource<InterstitialAd> =
        source

    /**
     * Rewarded ads are requested as RewardedAdSource<RewardedAd>, not through the full-screen
     * source binding above.
     */
    @Provides
    fun provideRewardedAdSource(
        source: GmaRewardedAdSource,
    ): RewardedAdSource<RewardedAd> =
        source

    /**
     * JvmName pins the JVM method name to the mangled form Kotlin gives this internal member,
     * ending in the module suffix; the other internal providers follow the same pattern.
     */
    @Provides
    @JvmName("provideAdsConfigProvider\$ads_release")
    internal fun provideAdsConfigProvider(
        provider: BuildAdsConfigProvider,
    ): AdsConfigProvider =
        provider

    /**
     * Scoped as a singleton, so every consumer, including the config fetcher below, sees one
     * store.
     */
    @Provides
    @Singleton
    @JvmName("provideAdsQaControlStore\$ads_release")
    internal fun provideAdsQaControlStore(
        store: PrefsAdsQaControlStore,
    ): AdsQaControlStore =
        store

    /**
     * One cache instance app-wide; without the scope, each injection would call this provider
     * again.
     */
    @Provides
    @Singleton
    @JvmName("provideAdsConfigCache\$ads_release")
    internal fun provideAdsConfigCache(
        dataSource: FileAdsConfigCacheDataSource,
    ): AdsConfigCacheDataSource =
        dataSource

    /**
     * Unscoped, so each request calls this again, and sharing depends on the factory's own scope.
     */
    @Provides
    fun provideAdRequestFactory(
        factory: DefaultAdRequestFactory,
    ): AdRequestFactory =
        factory

    /**
     * debug is fixed to false here. The test-bid file is passed as a lambda, so it is only looked
     * up if forBuild invokes it, and each injection calls forBuild again.
     */
    @Provides
    fun providePrebidMobileClient(
        @ApplicationContext context: Context,
        client: DefaultPrebidMobileClient,
    ): PrebidMobileClient =
        TestBidPrebidMobileClient.forBuild(
            debug = false,
            client = client,
        ) { TestBidPrebidMobileClient.file(context) }

    @Provides
    fun providePrebidDemandProvider(
        provider: DefaultPrebidDemandProvider,
    ): PrebidDemandProvider =
        provider

    @Provides
    fun provideMobileCountryProvider(
        provider: NetworkMobileCountryProvider,
    ): MobileCountryProvider =
        provider

    @Provides
    fun provideMobileDeviceClassProvider(
        provider: AndroidMobileDeviceClassProvider,
    ): MobileDeviceClassProvider =
        provider

    @Provides
    @JvmName("provideBannerPlacementControllerFactory\$ads_release")
    internal fun provideBannerPlacementControllerFactory(
        factory: DefaultBannerPlacementControllerFactory,
    ): BannerPlacementControllerFactory =
        factory

    @Provides
    fun provideMobileAuctionTelemetry(
        telemetry: DefaultMobileAuctionTelemetry,
    ): MobileAuctionTelemetry =
        telemetry

    @Provides
    @Singleton
    fun provideAdsConfigFetcher(
        @ApplicationContext context: Context,
        resolver: EndpointResolver,
        dataSource: AdsDebugConfigDataSource,
        qaControl: AdsQaControlStore,
    ): AdsConfigFetcher =
        PinnedAdsConfigFetcher(
            delegate = HttpAdsConfigFetcher(
                configUrl = {
                    // An API host set to an address (a server on this machine, as the debug
                    // adb_api_host extra sets) serves the ads config too; a named one leaves it here.
                    AppPrefsManager.getInstance(context).w3wApiHost
                        ?.takeIf { Patterns.IP_ADDRESS.matcher(it.substringBefore(':')).matches() }
                        ?.let { "https://$it/am-config/config-android.json" }
                        ?: resolver.resolveEndpoint(
                            "https://ads-config.example/am-config/config-android.json",
                            "https://ads-config-alt.example/am-config/config-android.json",
                        )
                },
            ),
            qaBuild = { resolver.isTestCapableBuild },
            pinnedConfigFile = { PinnedAdsConfigFetcher.pinFile(context) },
            pinSha256 = { dataSource.pinnedConfigSha256.value },
            currentServedEnabled = { qaControl.lastServedEnabled },
            clearPin = { dataSource.savePinnedConfigSha256(null) },
        )
}
