/*
 * Adds OcrViewModel to the view-model multibinding map under its class key. It includes
 * ViewModelFactoryModule so that module's bindings join the same graph.
 */
package com.elnevia.android.di.modules.activity

import androidx.lifecycle.ViewModel

import com.elnevia.android.daggerobjects.annotations.ViewModelKey
import com.elnevia.android.ui.search.ocr.OcrViewModel

import dagger.Binds
import dagger.Module
import dagger.hilt.migration.DisableInstallInCheck
import dagger.multibindings.IntoMap

@Module(includes = [ViewModelFactoryModule::class])
@DisableInstallInCheck
abstract class OcrViewModelModule {
    @ViewModelKey(OcrViewModel::class)
    @Binds
    @IntoMap
    abstract fun bindOcrViewModel(ocrViewModel: OcrViewModel): ViewModel
}
