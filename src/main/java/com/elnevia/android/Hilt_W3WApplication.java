package com.elnevia.android;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for W3WApplication. It owns the root Hilt component. The component class is written by the
 * dagger-compiler step after this class is compiled, so it is looked up by name.
 */
public abstract class Hilt_W3WApplication extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      try {
        Object builder = Class.forName("com.elnevia.android.DaggerW3WApplication_HiltComponents_SingletonC").getMethod("builder").invoke(null);
        builder.getClass().getMethod("applicationContextModule", ApplicationContextModule.class).invoke(builder, new ApplicationContextModule(Hilt_W3WApplication.this));
        return builder.getClass().getMethod("build").invoke(builder);
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException("DaggerW3WApplication_HiltComponents_SingletonC is missing", e);
      }
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Fields are injected before W3WApplication.onCreate runs its start-up work.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((W3WApplication_GeneratedInjector) generatedComponent()).injectW3WApplication(UnsafeCasts.<W3WApplication>unsafeCast(this));
    }
  }
}
