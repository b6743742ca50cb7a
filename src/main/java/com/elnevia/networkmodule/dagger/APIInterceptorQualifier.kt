/*
 * Dagger qualifier annotation, kept at runtime, that tells apart bindings of one type.
 */
package com.elnevia.networkmodule.dagger

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class APIInterceptorQualifier
