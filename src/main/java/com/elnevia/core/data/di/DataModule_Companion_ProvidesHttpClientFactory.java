/*
 * Builds the ktor HttpClient through DataModule.Companion.providesHttpClient, feeding it a Context
 * and a UserManager taken from the stored providers. Nothing is cached here: every get calls the
 * module method again with freshly fetched dependencies, the Context first.
 */
package com.elnevia.core.data.di;

import android.content.Context;

import com.elnevia.corecomponent.usermanager.UserManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.ktor.client.HttpClient;

public final class DataModule_Companion_ProvidesHttpClientFactory implements Factory<HttpClient> {
  private final Provider<Context> contextProvider;

  private final Provider<UserManager> userManagerProvider;

  private DataModule_Companion_ProvidesHttpClientFactory(Provider<Context> contextProvider,
      Provider<UserManager> userManagerProvider) {
    this.contextProvider = contextProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public HttpClient get() {
    return providesHttpClient(contextProvider.get(), userManagerProvider.get());
  }

  public static DataModule_Companion_ProvidesHttpClientFactory create(
      Provider<Context> contextProvider, Provider<UserManager> userManagerProvider) {
    return new DataModule_Companion_ProvidesHttpClientFactory(contextProvider, userManagerProvider);
  }

  /**
   * A null client from the module method causes an exception at this point instead of being handed
   * to the network data sources.
   */
  public static HttpClient providesHttpClient(Context context, UserManager userManager) {
    return Preconditions.checkNotNullFromProvides(DataModule.Companion.providesHttpClient(context, userManager));
  }
}
