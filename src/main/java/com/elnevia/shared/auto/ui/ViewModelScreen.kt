/*
 * Base car-app Screen that owns a ViewModelStore and supplies a default AndroidViewModelFactory,
 * so subclasses can get view models scoped to the screen's lifecycle. An observer registered at
 * construction clears the store once the screen reaches DESTROYED and then unregisters itself. The
 * factory is built on first request and reused afterwards.
 */
package com.elnevia.shared.auto.ui

import android.app.Application
import android.content.Context
import androidx.car.app.CarContext
import androidx.car.app.Screen
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.elnevia.shared.auto.helpers.AutoLocaleHelper

/**
 * Base class that adds a androidx.lifecycle.ViewModel to the current screen, managed by
 * the extended androidx.lifecycle.ViewModelStoreOwner.
 * This allows the screen to retrieve or create view models.
 */
abstract class ViewModelScreen(carContext: CarContext) : Screen(carContext), ViewModelStoreOwner, HasDefaultViewModelProviderFactory {

    private var mFactory: ViewModelProvider.Factory? = null
    override val viewModelStore: ViewModelStore = ViewModelStore()

    /**
     * Recomputed on every read as a getter, falling back to carContext whenever AutoLocaleHelper
     * returns null.
     */
    val localizedContext: Context get() = AutoLocaleHelper.getLocalizedContext() ?: carContext

    init {
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                // Tests the current state rather than the event type; removing the observer
                // afterwards stops any further callbacks, so the store is cleared once.
                if (source.lifecycle.currentState === Lifecycle.State.DESTROYED) {
                    viewModelStore.clear()
                    source.lifecycle.removeObserver(this)
                }
            }
        })
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
            if (mFactory == null) {
                // AndroidViewModelFactory needs an Application, so the application context is cast
                // to one.
                mFactory = ViewModelProvider.AndroidViewModelFactory(carContext.applicationContext as Application)
            }
            return mFactory!!
        }

}
