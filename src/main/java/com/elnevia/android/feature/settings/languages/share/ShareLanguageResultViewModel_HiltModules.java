/*
 * Adds ShareLanguageResultViewModel to Hilt's view-model multibindings, keyed lazily by its class.
 * BindsModule maps the view model to ViewModel, and KeyModule records a true marker for the same
 * key in the key set.
 */
package com.elnevia.android.feature.settings.languages.share;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ShareLanguageResultViewModel_HiltModules {
  private ShareLanguageResultViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Has no body: Dagger takes the entry from its binding for the concrete view model, typed as
     * ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ShareLanguageResultViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ShareLanguageResultViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ShareLanguageResultViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The key set uses only the key, so the value is always true.
      return true;
    }
  }
}
