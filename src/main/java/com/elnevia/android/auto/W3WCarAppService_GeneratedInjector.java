/*
 * Lets a generated injection component fill in a W3WCarAppService's dependencies.
 */
package com.elnevia.android.auto;

public interface W3WCarAppService_GeneratedInjector {
  void injectW3WCarAppService(W3WCarAppService w3WCarAppService);
}
