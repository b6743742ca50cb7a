/*
 * Adds RichContentViewModel to the class-keyed ViewModel map and pulls in ViewModelFactoryModule,
 * so a component that includes this module can create it through the shared
 * ViewModelProvider.Factory.
 */
package com.elnevia.android.di.modules.activity

import androidx.lifecycle.ViewModel

import com.elnevia.android.daggerobjects.annotations.ViewModelKey
import com.elnevia.android.ui.richcontent.RichContentViewModel

import dagger.Binds
import dagger.Module
import dagger.hilt.migration.DisableInstallInCheck
import dagger.multibindings.IntoMap

@Module(includes = [ViewModelFactoryModule::class])
@DisableInstallInCheck
abstract class RichContentModule {

    @Binds
    @IntoMap
    @ViewModelKey(RichContentViewModel::class)
    abstract fun bindRichContentViewModel(richContentViewModel: RichContentViewModel): ViewModel

}
