package com.elnevia.networkmodule.dagger

import javax.inject.Qualifier

/** This qualifies objects that are not API-specific. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class DefaultClient
