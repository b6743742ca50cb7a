/*
 * An empty module whose includes list pulls PhoneSearchClientModule's bindings into any graph that
 * installs it.
 */
package com.elnevia.feature.search.phone.impl.di;

@dagger.Module(
    includes = PhoneSearchClientModule.class
)
public final class HiltWrapper_PhoneSearchClientModule {
}
