package com.elnevia.editaccount;

// Injection binding component for com.elnevia.editaccount.EditAccountActivity.
public interface EditAccountActivity_GeneratedInjector {
  /**
   * Fills the activity's injected members from the binding component.
   */
  void injectEditAccountActivity(EditAccountActivity activity);
}
