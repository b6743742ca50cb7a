/*
 * Declares the @AppScope root of the app graph. It needs a CoreSubComponent instance as a
 * dependency, combines the application, search, OCR and settings provider modules, and hands out
 * builders for AppSubComponent.
 */
package com.elnevia.android.di.components

import com.elnevia.android.daggerobjects.annotations.AppScope
import com.elnevia.android.di.base.AppSubComponent
import com.elnevia.android.di.modules.application.ApplicationModule
import com.elnevia.android.feature.settings.di.SettingsProviderModule
import com.elnevia.corecomponent.CoreSubComponent
import com.elnevia.feature.ocr.impl.di.OcrProviderModule
import com.elnevia.feature.search.phone.impl.di.SearchProviderModule
import dagger.Component

@AppScope
@Component(
    modules = [
        ApplicationModule::class, 
        SearchProviderModule::class, 
        OcrProviderModule::class,
        SettingsProviderModule::class
    ],
    dependencies = [CoreSubComponent::class]
)
interface AppComponent {
    fun baseAppSubComponentBuilder(): AppSubComponent.Builder

    @Component.Builder
    interface Builder {
        /**
         * Must be called before build; Dagger's generated build throws if the CoreSubComponent
         * dependency was never set.
         */
        fun baseSubComponent(subComponent: CoreSubComponent): Builder
        fun build(): AppComponent
    }
}
