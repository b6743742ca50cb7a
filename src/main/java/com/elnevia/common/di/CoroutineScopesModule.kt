/*
 * Provides the single application-wide coroutine scope. It runs on the Default dispatcher from
 * DispatchersModule and is injected wherever an @ApplicationScope CoroutineScope is requested.
 */
package com.elnevia.common.di

import com.elnevia.common.Dispatcher
import com.elnevia.common.W3WDispatchers
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

@Module
@InstallIn(SingletonComponent::class)
internal object CoroutineScopesModule {
    /**
     * One scope for the whole application; a failed child does not cancel the others.
     */
    @Provides
    @Singleton
    @ApplicationScope
    fun providesCoroutineScope(
        @Dispatcher(W3WDispatchers.Default) dispatcher: CoroutineDispatcher,
    ): CoroutineScope = CoroutineScope(SupervisorJob() + dispatcher)
}
