/*
 * Creates CarouselViewModel instances that need no dependencies, all through one shared factory
 * object.
 */
package com.elnevia.android.ui.main.refactor.carousel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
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

  // The holder class is initialised on the first call to create, which builds a single factory
  // lazily; get still returns a new view model each time.
  private static final class InstanceHolder {
    private static final CarouselViewModel_Factory INSTANCE = new CarouselViewModel_Factory();
  }
}
