/*
 * Supplies the core singleton bindings. The Application doubles as the Context, the preferences
 * manager is obtained from that Context, and it in turn backs the user manager and the debug menu
 * eligibility. The analytics and SDK entries hand over instances obtained from their own
 * getInstance calls.
 */
package com.elnevia.corecomponent

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.corecomponent.usermanager.UserManagerImpl
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.preferences.DebugMenuEligibility
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sdkwrapper.interfaces.SdkInterface
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class CoreModule {
    @Singleton
    @Provides
    fun provideContext(application: Application): Context {
        return application
    }

    @Singleton
    @Provides
    fun provideAppPrefsManager(context: Context): AppPrefsManager {
        return AppPrefsManager.getInstance(context)
    }

    @Singleton
    @Provides
    fun provideUserManager(prefsManager: AppPrefsManager): UserManager {
        return UserManagerImpl(prefsManager)
    }

    @Singleton
    @Provides
    fun provideDebugMenuEligibility(
        context: Context,
        prefsManager: AppPrefsManager
    ): DebugMenuEligibility {
        // The second argument is true only when the FLAG_DEBUGGABLE bit is set in
        // applicationInfo.flags, meaning the app is built as debuggable.
        return DebugMenuEligibility(
            prefsManager,
            (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        )
    }

    @Singleton
    @Provides
    fun provideAnalyticsEvents(): AnalyticsEvents {
        return AnalyticsEventsFactory.getInstance()
    }

    @Singleton
    @Provides
    fun sdkInterface(): SdkInterface {
        return W3wSdk.getInstance()
    }

}
