/*
 * Registers three view models in a map keyed by class with @Binds @IntoMap and ViewModelKey.
 * ViewModelFactory receives this map as Provider values. The module also binds that factory as the
 * ViewModelProvider.Factory. A view model that is not listed here cannot be created through the
 * factory.
 */
package com.elnevia.usermanagement.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elnevia.android.daggerobjects.annotations.ViewModelKey
import com.elnevia.usermanagement.changePassword.ChangePasswordViewModel
import com.elnevia.usermanagement.factory.ViewModelFactory
import com.elnevia.usermanagement.login.LoginReminderViewModel
import com.elnevia.usermanagement.signup.SignUpViewModel
import dagger.Binds
import dagger.Module
import dagger.hilt.migration.DisableInstallInCheck
import dagger.multibindings.IntoMap

@Module
@DisableInstallInCheck
abstract class UserManagerViewModelModule {
    @Binds
    @IntoMap
    @ViewModelKey(ChangePasswordViewModel::class)
    abstract fun bindChangePasswordViewModel(changePasswordViewModel: ChangePasswordViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(LoginReminderViewModel::class)
    abstract fun bindLoginReminderViewModel(loginReminderViewModel: LoginReminderViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SignUpViewModel::class)
    abstract fun bindSignUpViewModel(signUpViewModel: SignUpViewModel): ViewModel

    @Binds
    abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory
}
