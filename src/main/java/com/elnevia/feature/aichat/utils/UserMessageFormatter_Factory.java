/*
 * Builds a UserMessageFormatter for Dagger. It takes its SdkInterface from a provider on every
 * get() call, so each call yields a new formatter.
 */
package com.elnevia.feature.aichat.utils;

import com.elnevia.sdkwrapper.interfaces.SdkInterface;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UserMessageFormatter_Factory implements Factory<UserMessageFormatter> {
  private final Provider<SdkInterface> sdkInterfaceProvider;

  private UserMessageFormatter_Factory(Provider<SdkInterface> sdkInterfaceProvider) {
    this.sdkInterfaceProvider = sdkInterfaceProvider;
  }

  @Override
  public UserMessageFormatter get() {
    // The provider is asked again on each call. Whether it hands back the same SdkInterface
    // depends on its binding.
    return newInstance(sdkInterfaceProvider.get());
  }

  public static UserMessageFormatter_Factory create(Provider<SdkInterface> sdkInterfaceProvider) {
    return new UserMessageFormatter_Factory(sdkInterfaceProvider);
  }

  public static UserMessageFormatter newInstance(SdkInterface sdkInterface) {
    return new UserMessageFormatter(sdkInterface);
  }
}
