/*
 * Supplies PulseAnimComputer objects to Dagger. create returns one shared factory held lazily by
 * InstanceHolder, and each get builds a fresh PulseAnimComputer that needs no dependencies.
 */
package com.elnevia.android.ui.voicesearch.voiceanim;

import dagger.internal.Factory;

public final class PulseAnimComputer_Factory implements Factory<PulseAnimComputer> {
  @Override
  public PulseAnimComputer get() {
    return newInstance();
  }

  public static PulseAnimComputer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PulseAnimComputer newInstance() {
    return new PulseAnimComputer();
  }

  private static final class InstanceHolder {
    private static final PulseAnimComputer_Factory INSTANCE = new PulseAnimComputer_Factory();
  }
}
