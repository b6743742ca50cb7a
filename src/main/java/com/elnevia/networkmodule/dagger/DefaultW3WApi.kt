package com.elnevia.networkmodule.dagger

import javax.inject.Qualifier

/** This qualifies the retrofit interface of an Api W3W uses. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class DefaultW3WApi
