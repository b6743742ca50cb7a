/*
 * Builds ConversationRepositoryImpl, which takes no dependencies, so the factory holds no state.
 */
package com.elnevia.feature.aichat.data.repository;

import dagger.internal.Factory;

public final class ConversationRepositoryImpl_Factory implements Factory<ConversationRepositoryImpl> {
  @Override
  public ConversationRepositoryImpl get() {
    return newInstance();
  }

  public static ConversationRepositoryImpl_Factory create() {
    // Returns one shared factory held in InstanceHolder, which the JVM initializes on first
    // access; get still builds a new repository on every call.
    return InstanceHolder.INSTANCE;
  }

  public static ConversationRepositoryImpl newInstance() {
    return new ConversationRepositoryImpl();
  }

  private static final class InstanceHolder {
    static final ConversationRepositoryImpl_Factory INSTANCE = new ConversationRepositoryImpl_Factory();
  }
}
