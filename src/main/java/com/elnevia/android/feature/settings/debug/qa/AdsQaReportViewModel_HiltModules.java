/*
 * Registers the QA report view model in Hilt's view model map through two modules. One binds the
 * instance into the map, and the other adds the class to the map's key set.
 */
package com.elnevia.android.feature.settings.debug.qa;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AdsQaReportViewModel_HiltModules {
  private AdsQaReportViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Keyed lazily by class, so the view model class is referenced through its name.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AdsQaReportViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AdsQaReportViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is a constant marker whose entry records that the class is present.
     */
    @Provides
    @IntoMap
    @LazyClassKey(AdsQaReportViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
