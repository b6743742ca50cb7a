/*
 * Dagger module that binds the feature's camera provider manager interface to its CameraX
 * implementation and supplies a phone number utility.
 */
package com.elnevia.feature.connectedplatforms.di

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.elnevia.feature.connectedplatforms.automotive.CameraProviderManager
import com.elnevia.feature.connectedplatforms.automotive.CameraXProcessCameraProviderManager
import dagger.Binds
import dagger.Module
import dagger.Provides

@Module
abstract class ConnectedPlatformsModule {

    /**
     * Requests for CameraProviderManager get CameraXProcessCameraProviderManager, which Dagger
     * must itself know how to construct.
     */
    @Binds
    abstract fun bindCameraProviderManager(
        cameraXProcessCameraProviderManager: CameraXProcessCameraProviderManager
    ): CameraProviderManager

    companion object {
        @Provides
        fun providesPhoneNumberUtil(): PhoneNumberUtil {
            // Unscoped, but getInstance returns the library's shared instance.
            return PhoneNumberUtil.getInstance()
        }

    }
}
