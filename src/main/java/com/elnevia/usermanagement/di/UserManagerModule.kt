/*
 * Provides the objects used by the user-management graph. SpinnerUtils and LoginHandler are scoped
 * to UserManagerScope, so one instance is kept for each component instance. The unqualified
 * Context is also exposed under the Hilt ApplicationContext qualifier. @DisableInstallInCheck lets
 * Hilt accept this module without @InstallIn, because it is used by a plain Dagger component.
 */
package com.elnevia.usermanagement.di

import android.content.Context
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.android.daggerobjects.annotations.UserManagerScope
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.domain.usecase.FetchAndSyncSubscriptionUseCase
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.usermanagement.utils.LoginHandler
import com.elnevia.usermanagement.utils.LoginHandlerImpl
import com.elnevia.usermanagement.utils.RegistrationTokenHandler
import com.elnevia.usermanagement.utils.SpinnerUtils
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.migration.DisableInstallInCheck
import javax.inject.Named

@Module
@DisableInstallInCheck
class UserManagerModule {

    @UserManagerScope
    @Provides
    fun provideSpinnerUtils(): SpinnerUtils {
        return SpinnerUtils()
    }

    /**
     * Every parameter must be bound elsewhere in the graph, including an ApiInterface under this
     * exact name. The arguments are passed to LoginHandlerImpl in the same order as they are
     * declared.
     */
    @UserManagerScope
    @Provides
    fun provideLoginHandler(
        context: Context,
        userManager: UserManager,
        prefsManager: AppPrefsManager,
        analyticsProvider: AnalyticsEvents,
        registrationTokenHandler: RegistrationTokenHandler,
        fetchAndSyncSubscriptionUseCase: FetchAndSyncSubscriptionUseCase,
        @Named("DefaultW3WApiImplementation") apiInterface: ApiInterface,
    ): LoginHandler {
        return LoginHandlerImpl(
            context,
            userManager,
            prefsManager,
            analyticsProvider,
            registrationTokenHandler,
            fetchAndSyncSubscriptionUseCase,
            apiInterface,
        )
    }

    /**
     * Returns the unqualified Context unchanged, so both bindings give the same object. This
     * provider is unscoped.
     */
    @Provides
    @ApplicationContext
    fun provideApplicationContext(context: Context): Context {
        return context
    }

}
