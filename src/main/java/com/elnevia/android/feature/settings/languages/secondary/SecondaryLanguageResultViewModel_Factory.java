/*
 * Supplies SecondaryLanguageResultViewModel objects to Dagger. create() hands out one shared
 * factory, and each get() builds a new view model through newInstance(), which needs no
 * dependencies, so nothing is cached between calls.
 */
package com.elnevia.android.feature.settings.languages.secondary;

import dagger.internal.Factory;

public final class SecondaryLanguageResultViewModel_Factory implements Factory<SecondaryLanguageResultViewModel> {
  @Override
  public SecondaryLanguageResultViewModel get() {
    return newInstance();
  }

  public static SecondaryLanguageResultViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SecondaryLanguageResultViewModel newInstance() {
    return new SecondaryLanguageResultViewModel();
  }

  /**
   * Lazy holder: INSTANCE is built the first time create() touches this class, and JVM class
   * initialisation makes that happen once, even across threads.
   */
  private static final class InstanceHolder {
    static final SecondaryLanguageResultViewModel_Factory INSTANCE = new SecondaryLanguageResultViewModel_Factory();
  }
}
