/*
 * Lets Dagger build W3wDefaultSharedPreferences from a Context supplier. Each create call makes a
 * new factory. Each get asks the provider for a Context at that moment and passes it to a new
 * instance, so nothing is cached between calls.
 */
package com.elnevia.android.utils.ui;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class W3wDefaultSharedPreferences_Factory implements Factory<W3wDefaultSharedPreferences> {
  private final Provider<Context> contextProvider;

  public W3wDefaultSharedPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public W3wDefaultSharedPreferences get() {
    return newInstance(contextProvider.get());
  }

  public static W3wDefaultSharedPreferences_Factory create(Provider<Context> contextProvider) {
    return new W3wDefaultSharedPreferences_Factory(contextProvider);
  }

  public static W3wDefaultSharedPreferences newInstance(Context context) {
    return new W3wDefaultSharedPreferences(context);
  }
}
