/*
 * Binds the IO and Default kotlinx dispatchers to their Dispatcher qualifiers, so a class injects
 * a dispatcher by the kind of work it runs. Neither binding is scoped.
 */
package com.elnevia.common.di

import com.elnevia.common.Dispatcher
import com.elnevia.common.W3WDispatchers
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@Module
@InstallIn(SingletonComponent::class)
object DispatchersModule {
    @Provides
    @Dispatcher(W3WDispatchers.IO)
    fun providesIODispatcher(): CoroutineDispatcher = Dispatchers.IO

    @Provides
    @Dispatcher(W3WDispatchers.Default)
    fun providesDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default
}
