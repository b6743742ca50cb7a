/*
 * Supplies AnalyticsEvents by delegating to the CoreModule it was created with; it needs no other
 * dependency, so no provider is stored.
 */
package com.elnevia.corecomponent;

import com.elnevia.analyticsconnector.AnalyticsEvents;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreModule_ProvideAnalyticsEventsFactory implements Factory<AnalyticsEvents> {
  private final CoreModule module;

  private CoreModule_ProvideAnalyticsEventsFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public AnalyticsEvents get() {
    return provideAnalyticsEvents(module);
  }

  public static CoreModule_ProvideAnalyticsEventsFactory create(CoreModule module) {
    return new CoreModule_ProvideAnalyticsEventsFactory(module);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException if the module returns null, so a missing
   * value fails at injection instead of at first use.
   */
  public static AnalyticsEvents provideAnalyticsEvents(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsEvents());
  }
}
