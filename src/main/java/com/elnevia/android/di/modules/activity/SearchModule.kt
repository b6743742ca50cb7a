/*
 * Supplies the search screen's Dagger bindings: a HistoryPresenter and an ISearchTask, each kept
 * as one instance per SearchScope, plus an unscoped PlacesApi from PredictionsApiFactory.
 * provideSearchTask depends on that PlacesApi, so Dagger calls provideGooglePlacesUtils whenever
 * it builds the SearchTask.
 */
package com.elnevia.android.di.modules.activity

import com.elnevia.mapfactory.PredictionsApiFactory
import android.content.Context
import com.elnevia.android.daggerobjects.annotations.SearchScope
import com.elnevia.domain.session.SessionManager
import com.elnevia.android.ui.map.viewmodel.presenter.HistoryPresenter
import com.elnevia.android.ui.settingsmodule.SettingsModuleInterface
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.mapsearch.searchtask.ISearchTask
import com.elnevia.mapsearch.searchtask.SearchTask
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.predictionsconnector.PlacesApi
import com.elnevia.realmmodule.LocationRealmService
import com.elnevia.sdkwrapper.interfaces.SdkInterface
import dagger.Module
import dagger.Provides
import dagger.hilt.migration.DisableInstallInCheck
import javax.inject.Named

@Module
@DisableInstallInCheck
class SearchModule {
    @SearchScope
    @Provides
    fun provideHistoryPresenter(
        userManager: UserManager,
        sessionManager: SessionManager,
        @Named(value = "DefaultW3WApiImplementation")
        apiInterface: ApiInterface,
        sdkInterface: SdkInterface,
        settingsModuleInterface: SettingsModuleInterface,
        locationRealmService: LocationRealmService
    ): HistoryPresenter =
        HistoryPresenter(
            userManager,
            sessionManager,
            apiInterface,
            sdkInterface,
            settingsModuleInterface,
            locationRealmService
        )

    @SearchScope
    @Provides
    fun provideSearchTask(
        context: Context,
        placesApi: PlacesApi
    ): ISearchTask = SearchTask(context,
        placesApi = placesApi)

    /**
     * Unscoped, so Dagger calls the factory at each injection site, while the scoped SearchTask
     * keeps the PlacesApi it was built with.
     */
    @Provides
    fun provideGooglePlacesUtils(context: Context): PlacesApi = PredictionsApiFactory.getPredictionsApi(context)
}
