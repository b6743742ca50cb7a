/*
 * Enables or disables the manifest-registered QA control receiver so its state follows whether the
 * resolver reports a test-capable build. sync hands the work to the application scope on the IO
 * dispatcher. syncNow reads the current component state, writes only when it differs, and reports
 * whether a write happened.
 */
package com.elnevia.feature.ads.debug

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import com.elnevia.common.di.ApplicationScope
import com.elnevia.feature.ads.config.EndpointResolver
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Keeps the QA receiver enabled only on test-capable builds.
 *
 * The receiver is manifest-registered; its component state follows
 * [EndpointResolver.isTestCapableBuild].
 */
@Singleton
class AdsQaControlComponent
    @Inject
    constructor(
        @ApplicationContext private val context: Context,
        private val resolver: EndpointResolver,
        @ApplicationScope private val applicationScope: CoroutineScope,
    ) {
        // Fire-and-forget: the caller gets no result and no ordering against later calls.
        fun sync() {
            applicationScope.launch(Dispatchers.IO) {
                syncNow()
            }
        }

        internal fun syncNow(): Boolean = syncNow(ComponentName(context, AdsQaControlReceiver::class.java))

        internal fun syncNow(component: ComponentName): Boolean {
            val testCapableBuild = resolver.isTestCapableBuild
            val desired =
                if (testCapableBuild) {
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                } else {
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                }
            return runCatching {
                // A component still in its DEFAULT state counts as disabled, so a non-test build
                // writes nothing while a test-capable build enables it.
                val current = context.packageManager.getComponentEnabledSetting(component)
                    .takeIf { it != PackageManager.COMPONENT_ENABLED_STATE_DEFAULT }
                    ?: PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                if (current == desired) {
                    false
                } else {
                    // DONT_KILL_APP keeps the running process alive while the component state
                    // changes.
                    context.packageManager.setComponentEnabledSetting(
                        component,
                        desired,
                        PackageManager.DONT_KILL_APP,
                    )
                    Timber.tag("Ads").d("Ads QA control receiver enabled: %s", testCapableBuild)
                    true
                }
            }.onFailure {
                // Any package manager failure is logged and reported as false, the same as no
                // change.
                Timber.tag("Ads").w(it, "Could not update the ads QA receiver component")
            }.getOrDefault(false)
        }
    }
