/*
 * An empty Dagger module that includes DomainModule, exposing its bindings.
 */
package com.elnevia.domain.di;

@dagger.Module(
    includes = DomainModule.class
)
public final class HiltWrapper_DomainModule {

}
