package com.elnevia.android.daggerobjects.annotations

import javax.inject.Scope

/**
 * A [SearchScope] denotes the property (variable or class) as being associated with a particular
 * instance of the search screen and the objects associated with it.
 */
@Scope
@Retention
annotation class SearchScope
