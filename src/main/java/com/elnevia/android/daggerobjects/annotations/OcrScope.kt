/*
 * Dagger scope annotation, kept at runtime, marking bindings held once per scoped component
 * instance.
 */
package com.elnevia.android.daggerobjects.annotations

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class OcrScope
