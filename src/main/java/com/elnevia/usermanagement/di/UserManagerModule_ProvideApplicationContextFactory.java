/*
 * Adapts the module's provideApplicationContext to a provider: each get pulls a context from the
 * wrapped provider, passes it through the module, and rejects a null result.
 */
package com.elnevia.usermanagement.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class UserManagerModule_ProvideApplicationContextFactory implements Factory<Context> {
  private final UserManagerModule module;

  private final Provider<Context> contextProvider;

  private UserManagerModule_ProvideApplicationContextFactory(UserManagerModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Context get() {
    // Nothing is cached, so the context provider is queried again on every call.
    return provideApplicationContext(module, contextProvider.get());
  }

  public static UserManagerModule_ProvideApplicationContextFactory create(UserManagerModule module,
      Provider<Context> contextProvider) {
    return new UserManagerModule_ProvideApplicationContextFactory(module, contextProvider);
  }

  public static Context provideApplicationContext(UserManagerModule instance, Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideApplicationContext(context));
  }
}
