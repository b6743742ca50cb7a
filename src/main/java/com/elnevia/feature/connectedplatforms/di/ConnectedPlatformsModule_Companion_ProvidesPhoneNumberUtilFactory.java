/*
 * Factory exposing the PhoneNumberUtil from ConnectedPlatformsModule.Companion. create returns one
 * shared factory, and each get calls the companion's provider method.
 */
package com.elnevia.feature.connectedplatforms.di;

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
    // checkNotNullFromProvides throws if the module returns null, so null never reaches the code
    // that receives it.
    return Preconditions.checkNotNullFromProvides(ConnectedPlatformsModule.Companion.providesPhoneNumberUtil());
  }

  /**
   * Class initialization creates INSTANCE once, on first use.
   */
  private static final class InstanceHolder {
    static final ConnectedPlatformsModule_Companion_ProvidesPhoneNumberUtilFactory INSTANCE = new ConnectedPlatformsModule_Companion_ProvidesPhoneNumberUtilFactory();
  }
}
