/*
 * Builds PhoneRegionPickerViewModel instances from a PhoneNumberUtil provider, which is resolved
 * again on each get.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneregion;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PhoneRegionPickerViewModel_Factory implements Factory<PhoneRegionPickerViewModel> {
  private final Provider<PhoneNumberUtil> phoneUtilProvider;

  private PhoneRegionPickerViewModel_Factory(Provider<PhoneNumberUtil> phoneUtilProvider) {
    this.phoneUtilProvider = phoneUtilProvider;
  }

  @Override
  public PhoneRegionPickerViewModel get() {
    // Each call builds a new view model; whether the PhoneNumberUtil is shared depends on the
    // provider passed to create.
    return newInstance(phoneUtilProvider.get());
  }

  public static PhoneRegionPickerViewModel_Factory create(
      Provider<PhoneNumberUtil> phoneUtilProvider) {
    return new PhoneRegionPickerViewModel_Factory(phoneUtilProvider);
  }

  /**
   * Builds the view model directly from a resolved dependency and skips the provider.
   */
  public static PhoneRegionPickerViewModel newInstance(PhoneNumberUtil phoneUtil) {
    return new PhoneRegionPickerViewModel(phoneUtil);
  }
}
