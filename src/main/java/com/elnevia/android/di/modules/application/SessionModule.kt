/*
 * Dagger module that binds the domain SessionManager interface to SessionManagerImpl, built from
 * the user manager, analytics events, Mixpanel delegate and logout use case.
 */
package com.elnevia.android.di.modules.application

import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.android.session.SessionManagerImpl
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.domain.session.SessionManager
import com.elnevia.domain.usecase.LogoutUseCase
import com.elnevia.mixpaneldelegate.MixpanelDelegate
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object SessionModule {
    /**
     * Singleton scope gives every injection site the same session manager instance within its
     * component.
     */
    @Provides
    @Singleton
    fun provideSessionManager(
        userManager: UserManager,
        analyticsEvents: AnalyticsEvents,
        mixpanelDelegate: MixpanelDelegate,
        logoutUseCase: LogoutUseCase
    ): SessionManager = SessionManagerImpl(userManager, analyticsEvents, mixpanelDelegate, logoutUseCase)
}
