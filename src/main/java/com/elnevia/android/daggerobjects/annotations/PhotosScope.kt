package com.elnevia.android.daggerobjects.annotations

import javax.inject.Scope

/**
 * A [PhotosScope] denotes the property (variable or class) as being associated with a particular
 * instance of the photos screen and the objects associated with it.
 */
@Scope
@Retention
annotation class PhotosScope
