/*
 * Declares the hook a Dagger component implements to fill BaseActivityCompose's injected members.
 */
package com.elnevia.core.ui.base;

public interface BaseActivityCompose_GeneratedInjector {
  void injectBaseActivityCompose(BaseActivityCompose baseActivityCompose);
}
