/*
 * Declares the application-wide singleton Dagger graph, built from the network, Realm, core and
 * logger modules plus Android injection support. Its builder takes the Application and four named
 * endpoint strings as bound instances, so each must be supplied before build is called. The
 * finished component hands out CoreSubComponent builders, and callers reach the graph's bindings
 * through those.
 */
package com.elnevia.corecomponent

import android.app.Application
import com.elnevia.core.logging.di.LoggerModule
import com.elnevia.networkmodule.dagger.NetworkModule
import com.elnevia.realmmodule.dagger.RealmModule
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule
import dagger.android.support.AndroidSupportInjectionModule
import javax.inject.Named
import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        AndroidSupportInjectionModule::class,
        AndroidInjectionModule::class,
        NetworkModule::class,
        RealmModule::class,
        CoreModule::class,
        LoggerModule::class
    ]
)
interface CoreComponent {
    @Component.Builder
    interface Builder {
        @BindsInstance
        fun application(app: Application): Builder
        @BindsInstance
        fun apiAddress(@Named("DefaultApiEndpoint") apiAddress: String): Builder
        @BindsInstance
        fun authApiAddress(@Named("AuthApiEndpoint") apiAddress: String): Builder
        @BindsInstance
        fun publicApiAddress(@Named("PublicW3WApiEndpoint") apiAddress: String): Builder
        @BindsInstance
        fun notificationsApiAddress(@Named("NotificationsApiEndpoint") apiAddress: String): Builder
        fun build(): CoreComponent
    }

    fun inject(app: Application)
    fun baseSubComponentBuilder(): CoreSubComponent.Builder
}
