/*
 * Creates CarouselViewModel instances through a no-argument constructor, and each get() returns a
 * new view model.
 */
package com.elnevia.android.ui.carousel;

import dagger.internal.Factory;

public final class CarouselViewModel_Factory implements Factory<CarouselViewModel> {
  @Override
  public CarouselViewModel get() {
    return newInstance();
  }

  public static CarouselViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CarouselViewModel newInstance() {
    return new CarouselViewModel();
  }

  /**
   * This holder class is initialized only when create() first runs, so the shared factory is built
   * lazily and exactly once.
   */
  private static final class InstanceHolder {
    private static final CarouselViewModel_Factory INSTANCE = new CarouselViewModel_Factory();
  }
}
