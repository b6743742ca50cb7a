/*
 * Dagger qualifier that separates the W3W interceptor binding from other Interceptor bindings.
 */
package com.elnevia.networkmodule.dagger

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class W3WInterceptorQualifier
