/*
 * Contract that lets the component fill the injected members of PhoneRegionPickerActivity in one
 * call.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneregion;

public interface PhoneRegionPickerActivity_GeneratedInjector {
  void injectPhoneRegionPickerActivity(PhoneRegionPickerActivity phoneRegionPickerActivity);
}
