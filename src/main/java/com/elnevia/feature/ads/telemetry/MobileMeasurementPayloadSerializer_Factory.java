/*
 * Dagger factory that builds a MobileMeasurementPayloadSerializer from a Context provider,
 * resolving the Context on each get and constructing through newInstance.
 */
package com.elnevia.feature.ads.telemetry;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MobileMeasurementPayloadSerializer_Factory implements Factory<MobileMeasurementPayloadSerializer> {
  private final Provider<Context> contextProvider;

  private MobileMeasurementPayloadSerializer_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MobileMeasurementPayloadSerializer get() {
    return newInstance(contextProvider.get());
  }

  public static MobileMeasurementPayloadSerializer_Factory create(
      Provider<Context> contextProvider) {
    return new MobileMeasurementPayloadSerializer_Factory(contextProvider);
  }

  public static MobileMeasurementPayloadSerializer newInstance(Context context) {
    // The constructor declares checked exceptions; rethrow them unchecked.
    try {
      return new MobileMeasurementPayloadSerializer(context);
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * The cast to T is erased at runtime, so any Throwable, checked, unchecked or an Error,
   * propagates as the same object without wrapping; the RuntimeException return type only lets
   * callers write throw, since the method never returns normally.
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
