/*
 * Builds PhoneRegionPickerViewModel for Dagger. create stores the PhoneNumberUtil provider. Each
 * get call reads that provider and passes the value to newInstance, which calls the constructor
 * directly.
 */
package com.elnevia.feature.connectedplatforms.phoneregion;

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
    // Each call builds a new view model.
    return newInstance(phoneUtilProvider.get());
  }

  public static PhoneRegionPickerViewModel_Factory create(
      Provider<PhoneNumberUtil> phoneUtilProvider) {
    return new PhoneRegionPickerViewModel_Factory(phoneUtilProvider);
  }

  public static PhoneRegionPickerViewModel newInstance(PhoneNumberUtil phoneUtil) {
    return new PhoneRegionPickerViewModel(phoneUtil);
  }
}
