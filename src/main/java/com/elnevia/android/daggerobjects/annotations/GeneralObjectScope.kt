package com.elnevia.android.daggerobjects.annotations

import javax.inject.Scope

/**
 * A [GeneralObjectScope] denotes the property (variable or class) as being associated with the
 * general screens of the app.
 */
@Scope
@Retention
annotation class GeneralObjectScope
