/*
 * Defines the Dagger graph for the user-management screens. It combines the view-model, module and
 * data bindings with bindings exposed by CoreSubComponent, and it injects fields into the listed
 * activities. One graph is scoped to UserManagerScope.
 */
package com.elnevia.usermanagement.di

import com.elnevia.android.daggerobjects.annotations.UserManagerScope
import com.elnevia.core.data.di.DataModule
import com.elnevia.corecomponent.CoreSubComponent
import com.elnevia.usermanagement.ForgotPasswordActivity
import com.elnevia.usermanagement.base.UserActivity
import com.elnevia.usermanagement.changePassword.ChangePasswordActivity
import com.elnevia.usermanagement.login.LoginActivity
import com.elnevia.usermanagement.login.LoginReminderActivity
import com.elnevia.usermanagement.signup.SignUpActivity
import dagger.Component

@UserManagerScope
@Component(
    modules = [UserManagerViewModelModule::class, UserManagerModule::class, DataModule::class],
    dependencies = [CoreSubComponent::class]
)
interface UserManagerComponent {

    /**
     * Each overload performs member injection for its own activity type. Dagger picks the overload
     * from the argument's static type.
     */
    fun inject(activity: LoginActivity)
    fun inject(activity: ChangePasswordActivity)
    fun inject(activity: SignUpActivity)
    fun inject(activity: LoginReminderActivity)
    fun inject(activity: ForgotPasswordActivity)
    fun inject(activity: UserActivity)

    @Component.Builder
    interface Builder {
        // Supplies the required CoreSubComponent dependency. Dagger's generated builder rejects
        // build() if this is not called first.
        fun plus(coreSubComponent: CoreSubComponent): Builder

        fun build(): UserManagerComponent
    }
}
