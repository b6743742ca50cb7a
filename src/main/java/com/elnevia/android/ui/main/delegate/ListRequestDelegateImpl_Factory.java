/*
 * Supplies ListRequestDelegateImpl instances through one shared factory, since the delegate takes
 * no dependencies.
 */
package com.elnevia.android.ui.main.delegate;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ListRequestDelegateImpl_Factory implements Factory<ListRequestDelegateImpl> {
  @Override
  public ListRequestDelegateImpl get() {
    return newInstance();
  }

  public static ListRequestDelegateImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ListRequestDelegateImpl newInstance() {
    return new ListRequestDelegateImpl();
  }

  // The JVM initializes this holder on the first create call, so every create returns the same
  // factory, while get still builds a new delegate each time.
  private static final class InstanceHolder {
    static final ListRequestDelegateImpl_Factory INSTANCE = new ListRequestDelegateImpl_Factory();
  }
}
