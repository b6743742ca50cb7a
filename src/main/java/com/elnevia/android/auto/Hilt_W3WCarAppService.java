/*
 * Gives W3WCarAppService its dependency component and injects it. onCreate calls inject, which
 * reaches the component through componentManager and generatedComponent and asks it to inject this
 * service.
 */
package com.elnevia.android.auto;

import androidx.annotation.CallSuper;
import androidx.car.app.CarAppService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt's base for W3WCarAppService: it holds the service component and injects the service in
 * onCreate, before CarAppService starts.
 */
public abstract class Hilt_W3WCarAppService extends CarAppService implements GeneratedComponentManagerHolder {
  /**
   * volatile so that the double-checked locking in componentManager publishes the manager, which
   * is created at most once.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    // Runs before super.onCreate, so the service's fields are set before CarAppService's own
    // startup runs.
    inject();
    super.onCreate();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected void inject() {
    // The flag makes repeated calls, such as from an overriding onCreate, inject only once.
    if (!injected) {
      injected = true;
      ((W3WCarAppService_GeneratedInjector) this.generatedComponent()).injectW3WCarAppService(UnsafeCasts.<W3WCarAppService>unsafeCast(this));
    }
  }
}
