package com.elnevia.feature.search.auto.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Qualifier for the Android Auto search feature.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class AutoSearch
