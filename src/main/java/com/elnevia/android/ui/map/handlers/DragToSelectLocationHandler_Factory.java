/*
 * Supplies DragToSelectLocationHandler objects, which take no dependencies, so create() hands out
 * one shared factory while get() still builds a new handler on every call.
 */
package com.elnevia.android.ui.map.handlers;

import dagger.internal.Factory;

public final class DragToSelectLocationHandler_Factory implements Factory<DragToSelectLocationHandler> {
  @Override
  public DragToSelectLocationHandler get() {
    return newInstance();
  }

  public static DragToSelectLocationHandler_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DragToSelectLocationHandler newInstance() {
    return new DragToSelectLocationHandler();
  }

  /**
   * The holder class is initialized by the JVM only on first access to INSTANCE, so the single
   * factory is created lazily and at most once.
   */
  private static final class InstanceHolder {
    private static final DragToSelectLocationHandler_Factory INSTANCE = new DragToSelectLocationHandler_Factory();
  }
}
