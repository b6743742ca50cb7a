/*
 * Writes a UserManager and an ApiInterface into the matching fields of an EditAccountActivity.
 * Each instance keeps one Provider per dependency. injectMembers asks each provider for a value
 * and passes it to the static inject methods, user manager first and API interface second. The
 * static methods can also be called on their own when the values are already at hand, skipping the
 * providers.
 */
package com.elnevia.usermanagement;

import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.networkmodule.ApiInterface;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Named;
import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EditAccountActivity_MembersInjector implements MembersInjector<EditAccountActivity> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<ApiInterface> apiInterfaceProvider;

  public EditAccountActivity_MembersInjector(Provider<UserManager> userManagerProvider,
      Provider<ApiInterface> apiInterfaceProvider) {
    this.userManagerProvider = userManagerProvider;
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  public static MembersInjector<EditAccountActivity> create(
      Provider<UserManager> userManagerProvider, Provider<ApiInterface> apiInterfaceProvider) {
    return new EditAccountActivity_MembersInjector(userManagerProvider, apiInterfaceProvider);
  }

  @Override
  public void injectMembers(EditAccountActivity instance) {
    // get() is called again on every injectMembers call, so the provider, not this class, decides
    // whether two activities share a value.
    injectUserManager(instance, userManagerProvider.get());
    injectApiInterface(instance, apiInterfaceProvider.get());
  }

  @InjectedFieldSignature("com.elnevia.usermanagement.EditAccountActivity.userManager")
  public static void injectUserManager(EditAccountActivity instance, UserManager userManager) {
    // This is a plain field assignment, so the target field must not be private.
    instance.userManager = userManager;
  }

  @InjectedFieldSignature("com.elnevia.usermanagement.EditAccountActivity.apiInterface")
  @Named("DefaultW3WApiImplementation")
  public static void injectApiInterface(EditAccountActivity instance, ApiInterface apiInterface) {
    instance.apiInterface = apiInterface;
  }
}
