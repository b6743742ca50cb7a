/*
 * Creates MobileAuctionPolicyEngine objects from three inputs: an assignment identity source, a
 * country source and a device class source. create only stores the three suppliers. Each get call
 * pulls one value from each and passes them to newInstance, which calls the engine's constructor.
 * The country and device suppliers are typed by MobileCountryProvider and
 * MobileDeviceClassProvider, so the engine receives whichever implementation those suppliers
 * return.
 */
package com.elnevia.feature.ads.policy;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MobileAuctionPolicyEngine_Factory implements Factory<MobileAuctionPolicyEngine> {
  private final Provider<MobileAssignmentIdentityProvider> identitiesProvider;

  private final Provider<MobileCountryProvider> countriesProvider;

  private final Provider<MobileDeviceClassProvider> devicesProvider;

  private MobileAuctionPolicyEngine_Factory(
      Provider<MobileAssignmentIdentityProvider> identitiesProvider,
      Provider<MobileCountryProvider> countriesProvider,
      Provider<MobileDeviceClassProvider> devicesProvider) {
    this.identitiesProvider = identitiesProvider;
    this.countriesProvider = countriesProvider;
    this.devicesProvider = devicesProvider;
  }

  @Override
  public MobileAuctionPolicyEngine get() {
    // Each call reads identities, then countries, then devices, and returns a new engine.
    return newInstance(identitiesProvider.get(), countriesProvider.get(), devicesProvider.get());
  }

  public static MobileAuctionPolicyEngine_Factory create(
      Provider<MobileAssignmentIdentityProvider> identitiesProvider,
      Provider<MobileCountryProvider> countriesProvider,
      Provider<MobileDeviceClassProvider> devicesProvider) {
    return new MobileAuctionPolicyEngine_Factory(identitiesProvider, countriesProvider, devicesProvider);
  }

  public static MobileAuctionPolicyEngine newInstance(MobileAssignmentIdentityProvider identities,
      MobileCountryProvider countries, MobileDeviceClassProvider devices) {
    return new MobileAuctionPolicyEngine(identities, countries, devices);
  }
}
