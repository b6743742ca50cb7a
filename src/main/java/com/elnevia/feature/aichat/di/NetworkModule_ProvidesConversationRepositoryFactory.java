/*
 * Supplies ConversationRepository objects from NetworkModule, which takes no inputs, through one
 * shared factory instance.
 */
package com.elnevia.feature.aichat.di;

import com.elnevia.feature.aichat.data.repository.ConversationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvidesConversationRepositoryFactory implements Factory<ConversationRepository> {
  @Override
  public ConversationRepository get() {
    return providesConversationRepository();
  }

  public static NetworkModule_ProvidesConversationRepositoryFactory create() {
    // Returns the same lazily created factory every time, since the factory holds no state of its
    // own.
    return InstanceHolder.INSTANCE;
  }

  public static ConversationRepository providesConversationRepository() {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesConversationRepository());
  }

  private static final class InstanceHolder {
    static final NetworkModule_ProvidesConversationRepositoryFactory INSTANCE = new NetworkModule_ProvidesConversationRepositoryFactory();
  }
}
