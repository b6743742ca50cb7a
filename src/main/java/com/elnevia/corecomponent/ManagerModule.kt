/*
 * Dagger module that exposes the Application as the app-wide Context and builds the UserManager
 * from the AppPrefsManager instance for that context.
 */
package com.elnevia.corecomponent

import android.app.Application
import android.content.Context
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.corecomponent.usermanager.UserManagerImpl
import com.elnevia.preferences.AppPrefsManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
open class ManagerModule {

    @Provides
    @Singleton
    fun provideContext(application: Application): Context = application

    /**
     * Singleton scope means every injection point in the component shares this one
     * UserManagerImpl.
     */
    @Provides
    @Singleton
    fun provideUserManager(context: Context): UserManager = UserManagerImpl(AppPrefsManager.getInstance(context))
}
