package com.elnevia.usermanagement.base

import android.content.Context

import com.elnevia.corecomponent.ApplicationProvider
import com.fenrera.resources.base.BaseActivity

/**
 * Extends the activity and implements ApplicationProvider interface.
 */
abstract class UserActivity : BaseActivity(), ApplicationProvider {
    /**
     * The application context is returned, so a holder of it does not keep this activity alive.
     */
    override fun provideApp(): Context = this.applicationContext

    /**
     * Flag to enable/disable login with Social Accounts.
     */
    val isSocialLoginEnabled: Boolean
        get() = true
}
