package com.elnevia.feature.ads.config

import android.content.Context
import com.elnevia.feature.ads.telemetry.installedAppVersion
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The installed app's version, read lazily once. The [read] constructor lets tests supply
 * the value directly, keeping them off the Android boundary.
 */
@Singleton
class InstalledAppVersion internal constructor(private val read: () -> String) {

    @Inject
    constructor(@ApplicationContext context: Context) : this({ installedAppVersion(context) })

    val value: String by lazy(read)
}
