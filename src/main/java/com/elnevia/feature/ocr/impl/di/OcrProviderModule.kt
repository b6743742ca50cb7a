/*
 * Dagger module binding OcrActivityProvider to OcrActivityProviderImpl, so injecting the interface
 * yields the implementation.
 */
package com.elnevia.feature.ocr.impl.di

import com.elnevia.feature.ocr.api.OcrActivityProvider
import com.elnevia.feature.ocr.impl.OcrActivityProviderImpl
import dagger.Binds
import dagger.Module

@Module
abstract class OcrProviderModule {

    @Binds
    abstract fun bindOcrActivityProvider(
        impl: OcrActivityProviderImpl
    ): OcrActivityProvider
}
