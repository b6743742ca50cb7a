/*
 * Resolved from the application-level component; no binding here scopes the factory, so whether
 * lookups share one instance depends on its own scope.
 */
package com.elnevia.feature.ads.di

import com.elnevia.feature.ads.ui.banner.W3WAdsBannerViewModelFactory
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt [EntryPoint] exposing the [W3WAdsBannerViewModelFactory]. Installed in [SingletonComponent].
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface BannerViewModelEntryPoint {
    fun bannerViewModelFactory(): W3WAdsBannerViewModelFactory
}
