/*
 * Resolves the app-wide AppComponent from a context that implements AppComponentProvider and
 * builds the base AppSubComponent from that component.
 */
package com.elnevia.android.di

import android.content.Context

import com.elnevia.android.di.base.AppSubComponent
import com.elnevia.android.di.components.AppComponent
import com.elnevia.corecomponent.ApplicationProvider

object AppInjectHelper {

    fun provideAppComponent(applicationContext: Context): AppComponent {
        // Any other context throws IllegalStateException instead of returning a component.
        return if (applicationContext is AppComponentProvider) {
            applicationContext.provideAppComponent()
        } else {
            throw IllegalStateException("The application context you have passed does not implement AppComponentProvider")
        }
    }

    fun provideSubComponent(applicationProvider: ApplicationProvider): AppSubComponent {
        val appComponent = provideAppComponent(applicationProvider.provideApp())
        // Each call goes through the component's subcomponent builder again rather than reusing an
        // earlier result.
        return appComponent.baseAppSubComponentBuilder().build()
    }
}
