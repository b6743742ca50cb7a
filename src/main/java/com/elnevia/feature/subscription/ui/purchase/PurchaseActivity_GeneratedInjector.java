/*
 * Lets a component fill in the dependencies of a given PurchaseActivity.
 */
package com.elnevia.feature.subscription.ui.purchase;

public interface PurchaseActivity_GeneratedInjector {
  void injectPurchaseActivity(PurchaseActivity purchaseActivity);
}
