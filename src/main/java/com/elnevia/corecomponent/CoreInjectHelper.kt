/*
 * Resolves a CoreSubComponent for any ApplicationProvider by checking that its context is a
 * CoreComponentProvider and building a subcomponent from the shared core graph.
 */
package com.elnevia.corecomponent

import android.content.Context

object CoreInjectHelper {

    private fun provideCoreComponent(applicationContext: Context): CoreComponent {
        // Fails fast with IllegalStateException when the context does not implement the provider
        // interface.
        return if (applicationContext is CoreComponentProvider) {
            applicationContext.provideCoreComponent()
        } else {
            throw IllegalStateException("The application context you have passed does not implement CoreComponentProvider" )
        }
    }

    fun provideSubComponent(target: ApplicationProvider): CoreSubComponent {
        // A new subcomponent is built on every call, but singleton bindings still come from the
        // one parent component.
        return provideCoreComponent(target.provideApp()).baseSubComponentBuilder().build()
    }

}
