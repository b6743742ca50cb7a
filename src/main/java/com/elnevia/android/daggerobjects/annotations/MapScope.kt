package com.elnevia.android.daggerobjects.annotations

import javax.inject.Scope

/**
 * A [MapScope] denotes the property (variable or class) as being associated with a particular
 * instance of the map screen and the objects associated with it.
 */
@Scope
@Retention
annotation class MapScope
