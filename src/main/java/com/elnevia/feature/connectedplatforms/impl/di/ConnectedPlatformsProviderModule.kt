/*
 * Dagger module that exposes ConnectedPlatformsActivityProviderImpl under the public
 * ConnectedPlatformsActivityProvider interface, so dependents need only the interface.
 */
package com.elnevia.feature.connectedplatforms.impl.di

import com.elnevia.feature.connectedplatforms.api.ConnectedPlatformsActivityProvider
import com.elnevia.feature.connectedplatforms.impl.ConnectedPlatformsActivityProviderImpl

import dagger.Binds
import dagger.Module

@Module
abstract class ConnectedPlatformsProviderModule {

    @Binds
    abstract fun bindConnectedPlatformsActivityProvider(
        impl: ConnectedPlatformsActivityProviderImpl
    ): ConnectedPlatformsActivityProvider
}
