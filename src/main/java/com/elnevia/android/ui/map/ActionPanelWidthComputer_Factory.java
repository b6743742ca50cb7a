/*
 * Supplies ActionPanelWidthComputer objects, which take no dependencies. The create method always
 * returns one shared factory, and each get call constructs a new computer.
 */
package com.elnevia.android.ui.map;

import dagger.internal.Factory;

public final class ActionPanelWidthComputer_Factory implements Factory<ActionPanelWidthComputer> {
  @Override
  public ActionPanelWidthComputer get() {
    return newInstance();
  }

  public static ActionPanelWidthComputer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ActionPanelWidthComputer newInstance() {
    return new ActionPanelWidthComputer();
  }

  /**
   * The holder class delays building the shared factory until create first touches it. The JVM
   * initializes the holder only once, so every create call returns the same factory object.
   */
  private static final class InstanceHolder {
    static final ActionPanelWidthComputer_Factory INSTANCE = new ActionPanelWidthComputer_Factory();
  }
}
