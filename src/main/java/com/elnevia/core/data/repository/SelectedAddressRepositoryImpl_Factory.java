/*
 * Builds SelectedAddressRepositoryImpl, which takes no dependencies, so one stateless factory
 * object serves every caller of create().
 */
package com.elnevia.core.data.repository;

import dagger.internal.Factory;

public final class SelectedAddressRepositoryImpl_Factory implements Factory<SelectedAddressRepositoryImpl> {
  @Override
  public SelectedAddressRepositoryImpl get() {
    return newInstance();
  }

  public static SelectedAddressRepositoryImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SelectedAddressRepositoryImpl newInstance() {
    return new SelectedAddressRepositoryImpl();
  }

  /**
   * The JVM initializes this holder only when create() first reads INSTANCE, so the shared factory
   * is made lazily and exactly once, while get() still constructs a fresh repository on each call.
   */
  private static final class InstanceHolder {
    static final SelectedAddressRepositoryImpl_Factory INSTANCE = new SelectedAddressRepositoryImpl_Factory();
  }
}
