/*
 * Dagger component that injects OcrActivity using the OCR and OCR view-model modules plus bindings
 * from AppSubComponent. OcrScope bindings live once per instance of this component.
 */
package com.elnevia.android.di.components

import com.elnevia.android.daggerobjects.annotations.OcrScope
import com.elnevia.android.di.base.AppBaseInjector
import com.elnevia.android.di.base.AppSubComponent
import com.elnevia.android.di.modules.activity.OcrModule
import com.elnevia.android.di.modules.activity.OcrViewModelModule
import com.elnevia.android.ui.search.ocr.OcrActivity

import dagger.Component

@OcrScope
@Component(modules = [OcrModule::class, OcrViewModelModule::class], dependencies = [AppSubComponent::class])
interface OcrComponent : AppBaseInjector<OcrActivity> {
    /**
     * Dagger generates this builder's implementation from the inherited AppBaseInjector builder
     * type.
     */
    @Component.Builder
    abstract class Builder : AppBaseInjector.Builder<OcrActivity>()
}
