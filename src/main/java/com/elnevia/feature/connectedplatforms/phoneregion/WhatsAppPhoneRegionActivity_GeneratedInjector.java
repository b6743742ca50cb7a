/*
 * Declares the one method the component uses to inject the phone region activity.
 */
package com.elnevia.feature.connectedplatforms.phoneregion;

public interface WhatsAppPhoneRegionActivity_GeneratedInjector {
  void injectWhatsAppPhoneRegionActivity(WhatsAppPhoneRegionActivity whatsAppPhoneRegionActivity);
}
