/*
 * Supplies AnalyticsEvents straight from ApplicationModule; unlike the prefs factories it holds no
 * Provider, since the module method takes no arguments.
 */
package com.elnevia.android.di.modules.application;

import com.elnevia.analyticsconnector.AnalyticsEvents;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideAnalyticsEventsFactory implements Factory<AnalyticsEvents> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideAnalyticsEventsFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public AnalyticsEvents get() {
    // Each call re-invokes the module method; this class keeps no instance of its own.
    return provideAnalyticsEvents(module);
  }

  public static ApplicationModule_ProvideAnalyticsEventsFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideAnalyticsEventsFactory(module);
  }

  public static AnalyticsEvents provideAnalyticsEvents(ApplicationModule instance) {
    // A null return throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideAnalyticsEvents(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
