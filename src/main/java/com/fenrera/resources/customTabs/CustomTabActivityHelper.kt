/*
 * Keeps a Custom Tabs service connection tied to an activity's start and stop. onStart finds a
 * supporting browser package and binds, and the connection callbacks fill or clear client and
 * notify connectionCallback. onStop unbinds and clears both fields. session reads through client,
 * so it yields a session only between connect and stop.
 */
package com.fenrera.resources.customTabs

import android.app.Activity
import android.content.ComponentName
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.fenrera.resources.customTabs.internal.CustomTabsHelper

/**
 * Binds to the Custom Tabs service while [lifecycle] is started and reports the connection to
 * [connectionCallback]; [session] is the session of the bound service, or null.
 */
class CustomTabActivityHelper(
    private val activity: Activity,
    lifecycle: Lifecycle,
    private val connectionCallback: ConnectionCallback,
) : DefaultLifecycleObserver {
    private var client: CustomTabsClient? = null
    private var connection: CustomTabsServiceConnection? = null

    val session: CustomTabsSession?
        get() = client?.newSession(null)

    init {
        // Registering here makes onStart and onStop follow the lifecycle with no calls from the
        // activity; if the lifecycle is already started, onStart runs during this call.
        lifecycle.addObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        if (client != null) return
        val packageName = CustomTabsHelper.getPackageNameToUse(activity)
        if (packageName == null) {
            connectionCallback.onCustomTabsUnavailable()
            return
        }
        val serviceConnection = object : CustomTabsServiceConnection() {
            override fun onCustomTabsServiceConnected(name: ComponentName, customTabsClient: CustomTabsClient) {
                client = customTabsClient
                customTabsClient.warmup(0L)
                connectionCallback.onCustomTabsConnected()
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                client = null
                connectionCallback.onCustomTabsDisconnected()
            }
        }
        connection = serviceConnection
        // A false return means the bind failed; connection is cleared so onStop does not unbind a
        // service that was never bound.
        if (!CustomTabsClient.bindCustomTabsService(activity, packageName, serviceConnection)) {
            connection = null
            connectionCallback.onCustomTabsUnavailable()
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        // unbindService does not invoke onServiceDisconnected, so connectionCallback gets no
        // disconnected report on stop; client is cleared here instead.
        connection?.let { activity.unbindService(it) }
        connection = null
        client = null
    }
}
