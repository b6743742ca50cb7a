/*
 * Dagger module for the connected-platforms feature: it binds the CameraX-backed camera provider
 * manager to the CameraProviderManager interface and supplies the PhoneNumberUtil singleton
 * through a static companion provider.
 */
package com.elnevia.feature.connectedplatforms.impl.di

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.qrcode.CameraProviderManager
import com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.qrcode.CameraXProcessCameraProviderManager

import dagger.Binds
import dagger.Module
import dagger.Provides

@Module
abstract class ConnectedPlatformsModule {

    @Binds
    abstract fun bindCameraProviderManager(
        manager: CameraXProcessCameraProviderManager
    ): CameraProviderManager


    companion object {
        @Provides
        fun providesPhoneNumberUtil(): PhoneNumberUtil = PhoneNumberUtil.getInstance()
    }
}
