package com.elnevia.android.daggerobjects.annotations

import javax.inject.Scope

/**
 * A [LaunchScope] denotes the property (variable or class) as being associated with a particular
 * launch of the app.
 */
@Scope
@Retention
annotation class LaunchScope
