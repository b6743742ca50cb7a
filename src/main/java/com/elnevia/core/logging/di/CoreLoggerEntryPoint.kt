/*
 * Lets code outside Hilt's injection reach the app-wide Logger through the singleton component.
 */
package com.elnevia.core.logging.di

import com.elnevia.core.logging.api.Logger
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface CoreLoggerEntryPoint {
    fun logger(): Logger
}
