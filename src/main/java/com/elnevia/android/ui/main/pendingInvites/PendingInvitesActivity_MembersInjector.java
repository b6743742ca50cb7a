/*
 * Supplies a PendingInvitesActivity with its ViewModelProvider.Factory through Dagger's
 * MembersInjector contract: create wraps a provider, and injectMembers resolves that provider and
 * writes the result straight into the activity's viewModelFactory field.
 */
package com.elnevia.android.ui.main.pendingInvites;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class PendingInvitesActivity_MembersInjector implements MembersInjector<PendingInvitesActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private PendingInvitesActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(PendingInvitesActivity instance) {
    // The provider is asked again on every call, so injecting the same activity twice resolves the
    // factory twice.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static MembersInjector<PendingInvitesActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new PendingInvitesActivity_MembersInjector(viewModelFactoryProvider);
  }

  public static void injectViewModelFactory(PendingInvitesActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
