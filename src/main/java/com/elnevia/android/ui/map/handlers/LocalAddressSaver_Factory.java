/*
 * Supplies LocalAddressSaver objects built from three Realm services, a LocationTypeProvider and
 * an SdkInterface. The constructor is private, so the static create method is the only way to
 * obtain the factory. get resolves all five providers and forwards the results to newInstance,
 * which can also be called on its own with ready-made objects.
 */
package com.elnevia.android.ui.map.handlers;

import com.elnevia.realmmodule.LocationRealmService;
import com.elnevia.realmmodule.listsRequest.ListsRequestRealmService;
import com.elnevia.realmmodule.request.RequestRealmService;
import com.elnevia.sdkwrapper.interfaces.SdkInterface;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LocalAddressSaver_Factory implements Factory<LocalAddressSaver> {
    private final Provider<LocationRealmService> locationRealmServiceProvider;

    private final Provider<RequestRealmService> locationsRequestServiceProvider;

    /**
     * The field is a provider of a LocationTypeProvider, so calling get on it yields the
     * LocationTypeProvider object that is passed to LocalAddressSaver.
     */
    private final Provider<LocationTypeProvider> locationTypeProvider;

    private final Provider<ListsRequestRealmService> listsRequestRealmServiceProvider;

    private final Provider<SdkInterface> sdkInterfaceProvider;

    /**
     * The constructor only stores the providers and does not call them, so no dependency is
     * created until get runs.
     */
    private LocalAddressSaver_Factory(Provider<LocationRealmService> locationRealmServiceProvider,
                                      Provider<RequestRealmService> locationsRequestServiceProvider,
                                      Provider<LocationTypeProvider> locationTypeProvider,
                                      Provider<ListsRequestRealmService> listsRequestRealmServiceProvider,
                                      Provider<SdkInterface> sdkInterfaceProvider) {
        this.locationRealmServiceProvider = locationRealmServiceProvider;
        this.locationsRequestServiceProvider = locationsRequestServiceProvider;
        this.locationTypeProvider = locationTypeProvider;
        this.listsRequestRealmServiceProvider = listsRequestRealmServiceProvider;
        this.sdkInterfaceProvider = sdkInterfaceProvider;
    }

    @Override
    public LocalAddressSaver get() {
        // Each call reads every provider once, in the same order as the constructor parameters,
        // and builds a new LocalAddressSaver; the factory keeps no instance between calls.
        return newInstance(locationRealmServiceProvider.get(), locationsRequestServiceProvider.get(), locationTypeProvider.get(), listsRequestRealmServiceProvider.get(), sdkInterfaceProvider.get());
    }

    public static LocalAddressSaver_Factory create(
            Provider<LocationRealmService> locationRealmServiceProvider,
            Provider<RequestRealmService> locationsRequestServiceProvider,
            Provider<LocationTypeProvider> locationTypeProvider,
            Provider<ListsRequestRealmService> listsRequestRealmServiceProvider,
            Provider<SdkInterface> sdkInterfaceProvider) {
        return new LocalAddressSaver_Factory(locationRealmServiceProvider, locationsRequestServiceProvider, locationTypeProvider, listsRequestRealmServiceProvider, sdkInterfaceProvider);
    }

    public static LocalAddressSaver newInstance(LocationRealmService locationRealmService,
                                                RequestRealmService locationsRequestService,
                                                LocationTypeProvider locationTypeProvider,
                                                ListsRequestRealmService listsRequestRealmService,
                                                SdkInterface sdkInterface) {
        // Arguments are passed by position, so any change to the order of the LocalAddressSaver
        // constructor's parameters must also be made here and in get.
        return new LocalAddressSaver(locationRealmService, locationsRequestService, locationTypeProvider, listsRequestRealmService, sdkInterface);
    }
}
