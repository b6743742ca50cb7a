/*
 * Supplies ShareLanguageResultViewModel objects to Dagger. create() returns one shared factory,
 * and every get() makes a new view model through the no-argument newInstance(), so nothing is
 * cached.
 */
package com.elnevia.android.feature.settings.languages.share;

import dagger.internal.Factory;

public final class ShareLanguageResultViewModel_Factory implements Factory<ShareLanguageResultViewModel> {
  @Override
  public ShareLanguageResultViewModel get() {
    return newInstance();
  }

  public static ShareLanguageResultViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ShareLanguageResultViewModel newInstance() {
    return new ShareLanguageResultViewModel();
  }

  /**
   * INSTANCE is created when create() first loads this holder; class initialisation guarantees a
   * single instance, even across threads.
   */
  private static final class InstanceHolder {
    static final ShareLanguageResultViewModel_Factory INSTANCE = new ShareLanguageResultViewModel_Factory();
  }
}
