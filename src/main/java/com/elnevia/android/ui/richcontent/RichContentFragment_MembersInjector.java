/*
 * Injects a ViewModelProvider.Factory into RichContentFragment by writing straight to its
 * viewModelFactory field. injectMembers asks the provider for a factory on each call and hands it
 * to the static injectViewModelFactory. Other code can call injectViewModelFactory directly with a
 * factory of its choice.
 */
package com.elnevia.android.ui.richcontent;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class RichContentFragment_MembersInjector implements MembersInjector<RichContentFragment> {
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    private RichContentFragment_MembersInjector(
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public void injectMembers(RichContentFragment instance) {
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    public static MembersInjector<RichContentFragment> create(
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        return new RichContentFragment_MembersInjector(viewModelFactoryProvider);
    }

    public static void injectViewModelFactory(RichContentFragment instance,
                                              ViewModelProvider.Factory viewModelFactory) {
        // The direct field assignment requires viewModelFactory to be non-private and visible from
        // this package.
        instance.viewModelFactory = viewModelFactory;
    }
}
