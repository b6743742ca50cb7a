/*
 * Builds the Context for dependency injection by passing the Application from its provider to
 * ManagerModule.provideContext. Nothing is cached here, so each get asks the provider and module
 * again. The static provideContext throws a NullPointerException with the given message if the
 * module returns null.
 */
package com.elnevia.corecomponent;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagerModule_ProvideContextFactory implements Factory<Context> {
    private final ManagerModule module;

    private final Provider<Application> applicationProvider;

    public ManagerModule_ProvideContextFactory(ManagerModule module,
            Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Context get() {
        return provideContext(module, applicationProvider.get());
    }

    public static ManagerModule_ProvideContextFactory create(ManagerModule module,
            Provider<Application> applicationProvider) {
        return new ManagerModule_ProvideContextFactory(module, applicationProvider);
    }

    public static Context provideContext(ManagerModule instance, Application application) {
        return Preconditions.checkNotNull(instance.provideContext(application), "Cannot return null from a non-@Nullable @Provides method");
    }
}
