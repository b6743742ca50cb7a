/*
 * Holds PurchaseViewModel's fully qualified name as the string key for BindsModule's map entry.
 */
package com.elnevia.feature.subscription.ui.purchase;

public final class PurchaseViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.elnevia.feature.subscription.ui.purchase.PurchaseViewModel";

  static PurchaseViewModel keepFieldType;
}
