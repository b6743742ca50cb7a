/*
 * Dagger component scoped to MapScope that takes bindings from AppSubComponent plus the two map
 * modules, and injects them into MapFragmentNew.
 */
package com.elnevia.android.di.components

import com.elnevia.android.daggerobjects.annotations.MapScope
import com.elnevia.android.di.base.AppBaseInjector
import com.elnevia.android.di.base.AppSubComponent
import com.elnevia.android.di.modules.fragment.MapModule
import com.elnevia.android.di.modules.fragment.MapViewModelModule
import com.elnevia.android.ui.map.MapFragmentNew
import dagger.Component

@MapScope
@Component(dependencies = [AppSubComponent::class], modules = [MapModule::class, MapViewModelModule::class])
interface MapComponentNew : AppBaseInjector<MapFragmentNew> {
    /**
     * Dagger generates the implementation of this builder; the dependency component must be
     * supplied before building.
     */
    @Component.Builder
    abstract class Builder : AppBaseInjector.Builder<MapFragmentNew>()
}
