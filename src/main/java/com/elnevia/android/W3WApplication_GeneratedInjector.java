package com.elnevia.android;

/**
 * The component implements this and fills W3WApplication's injected fields.
 */
public interface W3WApplication_GeneratedInjector {
  void injectW3WApplication(W3WApplication w3WApplication);
}
