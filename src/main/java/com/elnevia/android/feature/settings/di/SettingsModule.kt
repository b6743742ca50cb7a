/*
 * Hilt module, installed in the singleton component, that builds the settings feature's helpers
 * from the application context. None of these providers carries a scope annotation, so Hilt runs
 * the method again for each injection and hands out a fresh instance. Hilt resolves parameters
 * such as AppPrefsManager from other bindings. LanguageUiModelProvider depends on the
 * LanguageNamesModel produced by this same module.
 */
package com.elnevia.android.feature.settings.di

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.elnevia.android.feature.settings.utils.AddressDetailsUtils
import com.elnevia.android.feature.settings.utils.CountriesProvider
import com.elnevia.android.systemconfig.SystemConfigurationProvider
import com.elnevia.android.systemconfig.SystemConfigurationProviderImpl
import com.elnevia.android.systemconfig.network.NetworkStatusTracker
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sharingsettings.R
import com.elnevia.sharingsettings.download.DownloadManager
import com.elnevia.sharingsettings.download.PackListDownloader
import com.elnevia.sharingsettings.interfaces.LanguageUiModelProvider
import com.elnevia.sharingsettings.interfaces.SizeFormatter
import com.elnevia.sharingsettings.language.LanguageNamesModel
import com.elnevia.sharingsettings.language.LanguageProviderImpl
import com.elnevia.sharingsettings.util.LanguageSizeFormatter
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object SettingsModule {
    @Provides
    fun providesAddressDetailsUtils(
        @ApplicationContext context: Context
    ): AddressDetailsUtils {
        return AddressDetailsUtils(context)
    }

    @Provides
    fun providesCountriesProvider(
        @ApplicationContext context: Context
    ): CountriesProvider {
        return CountriesProvider(context)
    }

    @Provides
    fun provideNetworkStatusTracker(
        context: Context
    ): NetworkStatusTracker {
        return NetworkStatusTracker(context)
    }

    @Provides
    fun providesLanguageNamesModel(
        @ApplicationContext context: Context
    ): LanguageNamesModel {
        // Parses the raw resource lang_names through fromResources each time a LanguageNamesModel
        // is requested. Every consumer, including the language provider below, therefore gets its
        // own parsed copy.
        return LanguageNamesModel.fromResources(context.resources, R.raw.lang_names)
    }

    @Provides
    fun providesLanguageUiModelProvider(
        languageNamesModel: LanguageNamesModel,
        appsPrefsManager: AppPrefsManager
    ): LanguageUiModelProvider {
        // Combines the parsed language names with the stored preferences. Callers see only the
        // LanguageUiModelProvider interface, not LanguageProviderImpl.
        return LanguageProviderImpl(languageNamesModel, appsPrefsManager)
    }

    @Provides
    fun providesPackListDownloader(
        @ApplicationContext context: Context,
        appPrefsManager: AppPrefsManager
    ): PackListDownloader {
        // Builds a new DownloadManager around the application context for each downloader. The
        // app's own package name is handed to the downloader as a named argument.
        return PackListDownloader(
            packageName = context.packageName,
            downloadManager = DownloadManager(context)
        )
    }

    @Provides
    fun providesSystemConfigurationProvider(
        @ApplicationContext context: Context
    ): SystemConfigurationProvider {
        return SystemConfigurationProviderImpl(context)
    }

    @Provides
    fun providesSizeFormatter(
        @ApplicationContext context: Context
    ): SizeFormatter {
        return LanguageSizeFormatter(context)
    }

    @Provides
    fun providesSharedPreferences(
        @ApplicationContext context: Context
    ): SharedPreferences {
        // Returns the default preferences file for the application context. Each injection point
        // gets that same backing store even though the provider is unscoped.
        return PreferenceManager.getDefaultSharedPreferences(context)
    }
}
