/*
 * Dagger component that injects SettingsActivity using only the settings view-model module plus
 * AppSubComponent bindings. It carries the OcrScope annotation, so any OcrScope binding in its
 * graph is kept once per SettingsComponent instance.
 */
package com.elnevia.android.di.components

import com.elnevia.android.daggerobjects.annotations.OcrScope
import com.elnevia.android.di.base.AppBaseInjector
import com.elnevia.android.di.base.AppSubComponent
import com.elnevia.android.di.modules.activity.SettingsViewModelModule
import com.elnevia.android.ui.main.settings.SettingsActivity

import dagger.Component

@OcrScope
@Component(modules = [SettingsViewModelModule::class], dependencies = [AppSubComponent::class])
interface SettingsComponent : AppBaseInjector<SettingsActivity> {

    @Component.Builder
    abstract class Builder : AppBaseInjector.Builder<SettingsActivity>()
}
