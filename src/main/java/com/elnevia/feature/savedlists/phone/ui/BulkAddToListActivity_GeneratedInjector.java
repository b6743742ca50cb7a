/*
 * Declares the hook through which Hilt fills the injected members of a BulkAddToListActivity.
 */
package com.elnevia.feature.savedlists.phone.ui;

public interface BulkAddToListActivity_GeneratedInjector {
  void injectBulkAddToListActivity(BulkAddToListActivity bulkAddToListActivity);
}
