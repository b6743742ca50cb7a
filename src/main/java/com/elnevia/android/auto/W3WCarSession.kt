/*
 * Car session that sets up the locale helper with the car context and opens the home screen, given
 * the current time, as its first screen. It owns a coroutine scope on the main dispatcher that is
 * tied to the session lifecycle and cancelled when that lifecycle is destroyed.
 */
package com.elnevia.android.auto

import android.content.Intent

import androidx.car.app.Screen
import androidx.car.app.Session
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.elnevia.feature.home.auto.home.HomeAutoScreen
import com.elnevia.shared.auto.helpers.AutoLocaleHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

class W3WCarSession : Session() {
    /**
     * SupervisorJob keeps one failing child from cancelling its siblings, and the scope can't be
     * reused once onDestroy has cancelled it.
     */
    private val sessionScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    override fun onCreateScreen(intent: Intent): Screen {
        AutoLocaleHelper.initialize(this.carContext)

        // Every callback except onDestroy only defers to the default behaviour.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
            }

            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
            }

            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
            }

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                sessionScope.cancel()
            }
        })

        return HomeAutoScreen(carContext, System.currentTimeMillis())
    }
}
