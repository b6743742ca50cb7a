/*
 * Declares a javax.inject scope annotation with runtime retention for Dagger bindings.
 */
package com.elnevia.android.daggerobjects.annotations

import javax.inject.Scope

@Scope
@Retention
annotation class UserManagerScope
