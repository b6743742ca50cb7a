/*
 * Builds the UserManager for dependency injection by passing the Context from its provider to
 * ManagerModule.provideUserManager. Each get resolves the context and calls the module afresh,
 * with no caching at this level. The static provideUserManager rejects a null result from the
 * module with a NullPointerException.
 */
package com.elnevia.corecomponent;

import android.content.Context;

import com.elnevia.corecomponent.usermanager.UserManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagerModule_ProvideUserManagerFactory implements Factory<UserManager> {
    private final ManagerModule module;

    private final Provider<Context> contextProvider;

    public ManagerModule_ProvideUserManagerFactory(ManagerModule module,
            Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public UserManager get() {
        return provideUserManager(module, contextProvider.get());
    }

    public static ManagerModule_ProvideUserManagerFactory create(ManagerModule module,
            Provider<Context> contextProvider) {
        return new ManagerModule_ProvideUserManagerFactory(module, contextProvider);
    }

    public static UserManager provideUserManager(ManagerModule instance, Context context) {
        return Preconditions.checkNotNull(instance.provideUserManager(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
