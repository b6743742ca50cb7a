/*
 * Contract an application class implements so that AppInjectHelper can obtain its AppComponent.
 */
package com.elnevia.android.di

import com.elnevia.android.di.components.AppComponent

interface AppComponentProvider {
    fun provideAppComponent(): AppComponent
}
