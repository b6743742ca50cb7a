/*
 * Lets a dagger-android injector for a target type be built from the app-level subcomponent, so
 * each target receives the objects that AppSubComponent exposes.
 */
package com.elnevia.android.di.base

import com.elnevia.android.di.AppInjectHelper
import com.elnevia.corecomponent.ApplicationProvider
import dagger.android.AndroidInjector

interface AppBaseInjector<T : ApplicationProvider> : AndroidInjector<T> {

    @Suppress("UnnecessaryAbstractClass")
    abstract class Builder<T : ApplicationProvider> : AndroidInjector.Builder<T>() {

        fun inject(activity: T) {
            activity.provideApp().run {
                val appSubComponent = AppInjectHelper.provideAppComponent(this).baseAppSubComponentBuilder().build()
                // plus supplies the fresh subcomponent first; create then seeds the target, builds
                // the injector, and inject fills the target's fields.
                plus(appSubComponent).create(activity).inject(activity)
            }
        }

        abstract fun plus(component: AppSubComponent): Builder<T>
    }
}
