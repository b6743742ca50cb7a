/*
 * Fills TakePhotoActivity's locationRepository field from a Dagger provider. create wraps the
 * provider, and on every call injectMembers asks it for a value and passes that to the static
 * setter. Callers can also use that setter directly with any repository.
 */
package com.elnevia.photos.android.camera;

import dagger.internal.InjectedFieldSignature;

import com.elnevia.core.data.repository.LocationRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TakePhotoActivity_MembersInjector implements MembersInjector<TakePhotoActivity> {
  private final Provider<LocationRepository> locationRepositoryProvider;

  // Private, so instances come only from create.
  private TakePhotoActivity_MembersInjector(
      Provider<LocationRepository> locationRepositoryProvider) {
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  @Override
  public void injectMembers(TakePhotoActivity instance) {
    injectLocationRepository(instance, locationRepositoryProvider.get());
  }

  public static MembersInjector<TakePhotoActivity> create(
      Provider<LocationRepository> locationRepositoryProvider) {
    return new TakePhotoActivity_MembersInjector(locationRepositoryProvider);
  }

  @InjectedFieldSignature("com.elnevia.photos.android.camera.TakePhotoActivity.locationRepository")
  public static void injectLocationRepository(TakePhotoActivity instance,
      LocationRepository locationRepository) {
    // Writes the field directly, so the activity must not declare it private.
    instance.locationRepository = locationRepository;
  }
}
