/*
 * Dagger component that injects MapFragment using the map and map view-model modules plus bindings
 * from AppSubComponent. Bindings marked MapScope live once per instance of this component.
 */
package com.elnevia.android.di.components

import com.elnevia.android.daggerobjects.annotations.MapScope
import com.elnevia.android.di.base.AppBaseInjector
import com.elnevia.android.di.base.AppSubComponent
import com.elnevia.android.di.modules.fragment.MapModule
import com.elnevia.android.di.modules.fragment.MapViewModelModule
import com.elnevia.android.ui.map.MapFragment

import dagger.Component

@MapScope
@Component(modules = [MapModule::class, MapViewModelModule::class], dependencies = [AppSubComponent::class])
interface MapComponent : AppBaseInjector<MapFragment> {
    /**
     * Dagger generates this builder's implementation from the inherited AppBaseInjector builder
     * type.
     */
    @Component.Builder
    abstract class Builder : AppBaseInjector.Builder<MapFragment>()
}
