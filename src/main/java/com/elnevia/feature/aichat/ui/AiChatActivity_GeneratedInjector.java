/*
 * Declares the single entry point Hilt uses to fill an AiChatActivity's injected members.
 */
package com.elnevia.feature.aichat.ui;

public interface AiChatActivity_GeneratedInjector {
  void injectAiChatActivity(AiChatActivity aiChatActivity);
}
