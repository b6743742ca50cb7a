package com.elnevia.android.daggerobjects.annotations

import javax.inject.Scope

/**
 * An [AppScope] denotes the property (variable or class) as being associated with the objects
 * that will be alive during the entire application's lifecycle.
 */
@Scope
@Retention
annotation class AppScope
