package com.elnevia.android.ui.map.delegate;

import com.elnevia.android.ui.map.viewmodel.presenter.DeepLinkAddressPresenter;
import com.elnevia.android.ui.map.viewmodel.presenter.HistoryPresenter;
import com.elnevia.android.ui.map.viewmodel.presenter.SavedLocationsAndListsPresenter;
import com.elnevia.android.utils.MapAnalyticsHandler;
import com.elnevia.core.data.repository.LocationRepository;
import com.elnevia.core.data.repository.MapRepository;
import com.elnevia.core.data.repository.SelectedAddressRepository;
import com.elnevia.core.data.repository.ElneViaRepository;
import com.elnevia.domain.usecase.ConvertToW3WUseCase;
import com.elnevia.domain.usecase.ObserveUserTierUseCase;
import com.elnevia.domain.usecase.SelectAddressUseCase;
import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.sdkwrapper.interfaces.DefaultsProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a MapDelegateImpl from thirteen providers, one for each constructor parameter. It keeps
 * providers rather than objects, so no dependency is resolved when the factory is created. Each
 * one is fetched only when get() runs.
 */
public final class MapDelegateImpl_Factory implements Factory<MapDelegateImpl> {
    /**
     * Each provider field is final and set once in the constructor. A null provider is not checked
     * here. It would only show up as a NullPointerException on the first get(), not when the
     * factory is created.
     */
    private final Provider<MapAnalyticsHandler> analyticsHandlerProvider;

    private final Provider<SavedLocationsAndListsPresenter> savedLocationsAndListsPresenterProvider;

    private final Provider<DeepLinkAddressPresenter> deepLinkAddressPresenterProvider;

    private final Provider<DefaultsProvider> defaultsProvider;

    private final Provider<ElneViaRepository> elneViaRepositoryProvider;

    private final Provider<LocationRepository> locationRepositoryProvider;

    private final Provider<ConvertToW3WUseCase> convertToW3WUseCaseProvider;

    private final Provider<AppPrefsManager> prefsManagerProvider;

    private final Provider<HistoryPresenter> historyPresenterProvider;

    private final Provider<MapRepository> mapRepositoryProvider;

    private final Provider<ObserveUserTierUseCase> observeUserTierUseCaseProvider;

    private final Provider<SelectedAddressRepository> selectedAddressRepositoryProvider;

    private final Provider<SelectAddressUseCase> selectAddressUseCaseProvider;

    /**
     * Private, so instances come only from create(). Every parameter has a distinct type, so a
     * swapped argument fails to compile instead of wiring the wrong dependency.
     */
    private MapDelegateImpl_Factory(Provider<MapAnalyticsHandler> analyticsHandlerProvider,
                                    Provider<SavedLocationsAndListsPresenter> savedLocationsAndListsPresenterProvider,
                                    Provider<DeepLinkAddressPresenter> deepLinkAddressPresenterProvider,
                                    Provider<DefaultsProvider> defaultsProvider,
                                    Provider<ElneViaRepository> elneViaRepositoryProvider,
                                    Provider<LocationRepository> locationRepositoryProvider,
                                    Provider<ConvertToW3WUseCase> convertToW3WUseCaseProvider,
                                    Provider<AppPrefsManager> prefsManagerProvider,
                                    Provider<HistoryPresenter> historyPresenterProvider,
                                    Provider<MapRepository> mapRepositoryProvider,
                                    Provider<ObserveUserTierUseCase> observeUserTierUseCaseProvider,
                                    Provider<SelectedAddressRepository> selectedAddressRepositoryProvider,
                                    Provider<SelectAddressUseCase> selectAddressUseCaseProvider) {
        this.analyticsHandlerProvider = analyticsHandlerProvider;
        this.savedLocationsAndListsPresenterProvider = savedLocationsAndListsPresenterProvider;
        this.deepLinkAddressPresenterProvider = deepLinkAddressPresenterProvider;
        this.defaultsProvider = defaultsProvider;
        this.elneViaRepositoryProvider = elneViaRepositoryProvider;
        this.locationRepositoryProvider = locationRepositoryProvider;
        this.convertToW3WUseCaseProvider = convertToW3WUseCaseProvider;
        this.prefsManagerProvider = prefsManagerProvider;
        this.historyPresenterProvider = historyPresenterProvider;
        this.mapRepositoryProvider = mapRepositoryProvider;
        this.observeUserTierUseCaseProvider = observeUserTierUseCaseProvider;
        this.selectedAddressRepositoryProvider = selectedAddressRepositoryProvider;
        this.selectAddressUseCaseProvider = selectAddressUseCaseProvider;
    }

    /**
     * Every call asks all thirteen providers again and builds a new MapDelegateImpl. Whether
     * presenters and repositories are shared between calls depends only on how each provider was
     * bound, not on this factory.
     */
    @Override
    public MapDelegateImpl get() {
        // Java evaluates these arguments left to right, so the providers run in
        // constructor-parameter order. Any provider with side effects on creation therefore runs
        // in this sequence. The argument order must stay in step with the MapDelegateImpl
        // constructor.
        return newInstance(analyticsHandlerProvider.get(), savedLocationsAndListsPresenterProvider.get(), deepLinkAddressPresenterProvider.get(), defaultsProvider.get(), elneViaRepositoryProvider.get(), locationRepositoryProvider.get(), convertToW3WUseCaseProvider.get(), prefsManagerProvider.get(), historyPresenterProvider.get(), mapRepositoryProvider.get(), observeUserTierUseCaseProvider.get(), selectedAddressRepositoryProvider.get(), selectAddressUseCaseProvider.get());
    }

    /**
     * Create map delegate impl _ factory.
     *
     * @param analyticsHandlerProvider             the analytics handler provider
     * @param savedLocationsAndListsPresenterProvider the saved locations and lists presenter provider
     * @param deepLinkAddressPresenterProvider        the deep link address presenter provider
     * @param defaultsProvider                        the defaults provider
     * @param elneViaRepositoryProvider            the what 3 words repository provider
     * @param locationRepositoryProvider              the location repository provider
     * @param convertToW3WUseCaseProvider             the convert to w 3 w use case provider
     * @param prefsManagerProvider                    the prefs manager provider
     * @param historyPresenterProvider                the history presenter provider
     * @param mapRepositoryProvider                   the map repository provider
     * @param observeUserTierUseCaseProvider          the observe user tier use case provider
     * @param selectedAddressRepositoryProvider       the selected address repository provider
     * @param selectAddressUseCaseProvider            the select address use case provider
     * @return the map delegate impl _ factory
     */
    public static MapDelegateImpl_Factory create(Provider<MapAnalyticsHandler> analyticsHandlerProvider,
                                                 Provider<SavedLocationsAndListsPresenter> savedLocationsAndListsPresenterProvider,
                                                 Provider<DeepLinkAddressPresenter> deepLinkAddressPresenterProvider,
                                                 Provider<DefaultsProvider> defaultsProvider,
                                                 Provider<ElneViaRepository> elneViaRepositoryProvider,
                                                 Provider<LocationRepository> locationRepositoryProvider,
                                                 Provider<ConvertToW3WUseCase> convertToW3WUseCaseProvider,
                                                 Provider<AppPrefsManager> prefsManagerProvider,
                                                 Provider<HistoryPresenter> historyPresenterProvider,
                                                 Provider<MapRepository> mapRepositoryProvider,
                                                 Provider<ObserveUserTierUseCase> observeUserTierUseCaseProvider,
                                                 Provider<SelectedAddressRepository> selectedAddressRepositoryProvider, Provider<SelectAddressUseCase> selectAddressUseCaseProvider) {
        // No provider is invoked here. create() only stores them, so it can be called before any
        // dependency is able to be built.
        return new MapDelegateImpl_Factory(analyticsHandlerProvider, savedLocationsAndListsPresenterProvider, deepLinkAddressPresenterProvider, defaultsProvider, elneViaRepositoryProvider, locationRepositoryProvider, convertToW3WUseCaseProvider, prefsManagerProvider, historyPresenterProvider, mapRepositoryProvider, observeUserTierUseCaseProvider, selectedAddressRepositoryProvider, selectAddressUseCaseProvider);
    }

    /**
     * New instance map delegate impl.
     *
     * @param analyticsHandler             the analytics handler
     * @param savedLocationsAndListsPresenter the saved locations and lists presenter
     * @param deepLinkAddressPresenter        the deep link address presenter
     * @param defaultsProvider                the defaults provider
     * @param elneViaRepository            the what 3 words repository
     * @param locationRepository              the location repository
     * @param convertToW3WUseCase             the convert to w 3 w use case
     * @param prefsManager                    the prefs manager
     * @param historyPresenter                the history presenter
     * @param mapRepository                   the map repository
     * @param observeUserTierUseCase          the observe user tier use case
     * @param selectedAddressRepository       the selected address repository
     * @param selectAddressUseCase            the select address use case
     * @return the map delegate impl
     */
    public static MapDelegateImpl newInstance(MapAnalyticsHandler analyticsHandler,
                                              SavedLocationsAndListsPresenter savedLocationsAndListsPresenter,
                                              DeepLinkAddressPresenter deepLinkAddressPresenter,
                                              DefaultsProvider defaultsProvider,
                                              ElneViaRepository elneViaRepository,
                                              LocationRepository locationRepository,
                                              ConvertToW3WUseCase convertToW3WUseCase,
                                              AppPrefsManager prefsManager,
                                              HistoryPresenter historyPresenter,
                                              MapRepository mapRepository,
                                              ObserveUserTierUseCase observeUserTierUseCase,
                                              SelectedAddressRepository selectedAddressRepository,
                                              SelectAddressUseCase selectAddressUseCase) {
        // Builds the delegate directly, without providers, for callers that already hold all
        // thirteen dependencies. The arguments must follow the MapDelegateImpl constructor order.
        return new MapDelegateImpl(analyticsHandler, savedLocationsAndListsPresenter, deepLinkAddressPresenter, defaultsProvider, elneViaRepository, locationRepository, convertToW3WUseCase, prefsManager, historyPresenter, mapRepository, observeUserTierUseCase, selectedAddressRepository, selectAddressUseCase);
    }
}
