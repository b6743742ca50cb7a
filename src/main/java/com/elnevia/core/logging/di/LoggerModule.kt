/*
 * Binds the Logger interface to TimberLogger in the singleton component, so every Logger injection
 * receives the same shared instance.
 */
package com.elnevia.core.logging.di

import com.elnevia.core.logging.api.Logger
import com.elnevia.core.logging.impl.TimberLogger
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
public abstract class LoggerModule {

    @Binds
    @Singleton
    abstract fun bindsLogger(impl: TimberLogger): Logger
}
