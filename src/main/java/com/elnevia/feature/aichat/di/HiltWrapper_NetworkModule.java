/*
 * An empty Dagger module that exists only to include NetworkModule's bindings.
 */
package com.elnevia.feature.aichat.di;

import dagger.Module;

@Module(
    includes = NetworkModule.class
)
public final class HiltWrapper_NetworkModule {
}
