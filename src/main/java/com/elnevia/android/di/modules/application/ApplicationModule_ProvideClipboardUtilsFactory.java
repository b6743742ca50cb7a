/*
 * Supplies ClipboardUtils to Dagger by resolving a Context and a ClipboardTextProvider and passing
 * both to ApplicationModule's provides method, with a null result rejected.
 */
package com.elnevia.android.di.modules.application;

import android.content.Context;

import com.elnevia.android.ui.map.ClipboardTextProvider;
import com.elnevia.android.utils.ClipboardUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideClipboardUtilsFactory implements Factory<ClipboardUtils> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  /**
   * Despite its name, this field holds a Provider rather than a ClipboardTextProvider; get
   * resolves it on each call.
   */
  private final Provider<ClipboardTextProvider> clipboardTextProvider;

  private ApplicationModule_ProvideClipboardUtilsFactory(ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<ClipboardTextProvider> clipboardTextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.clipboardTextProvider = clipboardTextProvider;
  }

  @Override
  public ClipboardUtils get() {
    // The Context is resolved before the text provider, and both are resolved again on every get.
    return provideClipboardUtils(module, contextProvider.get(), clipboardTextProvider.get());
  }

  public static ApplicationModule_ProvideClipboardUtilsFactory create(ApplicationModule module, Provider<Context> contextProvider, Provider<ClipboardTextProvider> clipboardTextProvider) {
    return new ApplicationModule_ProvideClipboardUtilsFactory(module, contextProvider, clipboardTextProvider);
  }

  /** Proxies {@link ApplicationModule#provideClipboardUtils(Context, ClipboardTextProvider)}. */
  public static ClipboardUtils provideClipboardUtils(ApplicationModule instance, Context context, ClipboardTextProvider clipboardTextProvider) {
    // Throws NullPointerException if provideClipboardUtils returns null, so a missing value shows
    // up at injection time.
    return Preconditions.checkNotNullFromProvides(instance.provideClipboardUtils(context, clipboardTextProvider));
  }
}
