/*
 * Declares a Dagger component in MapScope that injects a MapFragment. It combines the bindings of
 * MapModule and MapViewModelModule with those exposed by the AppSubComponent dependency, and its
 * builder comes from AppBaseInjector.Builder.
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
@Component(
        modules = [MapModule::class, MapViewModelModule::class],
        dependencies = [AppSubComponent::class])
interface MapComponentOld : AppBaseInjector<MapFragment> {

    @Component.Builder
    abstract class Builder : AppBaseInjector.Builder<MapFragment>()

}
