/*
 * Supplies a PhoneNumberUtil to Dagger by calling
 * ConnectedPlatformsModule.Companion.providesPhoneNumberUtil(). A single factory is shared through
 * a lazily initialised holder.
 */
package com.elnevia.feature.connectedplatforms.impl.di;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConnectedPlatformsModule_Companion_ProvidesPhoneNumberUtilFactory implements Factory<PhoneNumberUtil> {
  @Override
  public PhoneNumberUtil get() {
    return providesPhoneNumberUtil();
  }

  public static ConnectedPlatformsModule_Companion_ProvidesPhoneNumberUtilFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PhoneNumberUtil providesPhoneNumberUtil() {
    // Fails fast with a NullPointerException if the module method returns null, rather than
    // injecting null.
    return Preconditions.checkNotNullFromProvides(ConnectedPlatformsModule.Companion.providesPhoneNumberUtil());
  }

  private static final class InstanceHolder {
    static final ConnectedPlatformsModule_Companion_ProvidesPhoneNumberUtilFactory INSTANCE = new ConnectedPlatformsModule_Companion_ProvidesPhoneNumberUtilFactory();
  }
}
