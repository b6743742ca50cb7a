/*
 * Supplies the OCR screen's graph with a HistoryPresenter built from user, session, network, SDK,
 * settings and stored-location services. DisableInstallInCheck lets this plain Dagger module sit
 * alongside Hilt without an InstallIn annotation.
 */
package com.elnevia.android.di.modules.activity

import com.elnevia.android.daggerobjects.annotations.OcrScope
import com.elnevia.domain.session.SessionManager
import com.elnevia.android.ui.map.viewmodel.presenter.HistoryPresenter
import com.elnevia.android.ui.settingsmodule.SettingsModuleInterface
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.realmmodule.LocationRealmService
import com.elnevia.sdkwrapper.interfaces.SdkInterface

import dagger.Module
import dagger.Provides
import dagger.hilt.migration.DisableInstallInCheck

import javax.inject.Named

@Module
@DisableInstallInCheck
class OcrModule {
    /**
     * OcrScope keeps one presenter per OcrComponent. The Named qualifier picks the ApiInterface
     * bound under that name. MapModule builds its own presenter the same way, so the two
     * components never share an instance.
     */
    @OcrScope
    @Provides
    fun provideHistoryPresenter(
        userManager: UserManager,
        sessionManager: SessionManager,
        @Named("DefaultW3WApiImplementation")
        apiInterface: ApiInterface,
        sdkInterface: SdkInterface,
        settingsModuleInterface: SettingsModuleInterface,
        locationRealmService: LocationRealmService
    ): HistoryPresenter {
        return HistoryPresenter(
            userManager,
            sessionManager,
            apiInterface,
            sdkInterface,
            settingsModuleInterface,
            locationRealmService
        )
    }

}
