/*
 * Assigns the apiInterface field of a WordlistUpdateViewModel from a provider. The static
 * injectApiInterface is also called directly by WordlistUpdateViewModel_Factory after
 * construction, so both paths share one field write.
 */
package com.elnevia.android.ui.wordlistupdate;

import com.elnevia.networkmodule.ApiInterface;

import dagger.MembersInjector;
import dagger.internal.Provider;

import javax.inject.Named;

public final class WordlistUpdateViewModel_MembersInjector implements MembersInjector<WordlistUpdateViewModel> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  private WordlistUpdateViewModel_MembersInjector(
      Provider<ApiInterface> apiInterfaceProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  public static MembersInjector<WordlistUpdateViewModel> create(
      Provider<ApiInterface> apiInterfaceProvider) {
    return new WordlistUpdateViewModel_MembersInjector(apiInterfaceProvider);
  }

  @Override
  public void injectMembers(WordlistUpdateViewModel instance) {
    injectApiInterface(instance, apiInterfaceProvider.get());
  }

  /**
   * The Named qualifier records that this field takes the ApiInterface bound under the name
   * PublicW3WApiEndpoint, not an unqualified binding.
   */
  @Named("PublicW3WApiEndpoint")
  public static void injectApiInterface(WordlistUpdateViewModel instance,
      ApiInterface apiInterface) {
    instance.apiInterface = apiInterface;
  }
}
