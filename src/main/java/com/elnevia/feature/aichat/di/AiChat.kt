package com.elnevia.feature.aichat.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Qualifier for the AI chat feature's own coroutine scope.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class AiChat
