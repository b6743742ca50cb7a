package com.elnevia.common.di

import javax.inject.Qualifier

/**
 * Qualifies the coroutine scope that lives as long as the application.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ApplicationScope
