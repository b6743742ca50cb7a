package com.elnevia.shared.auto.helpers

import android.content.Context
import android.content.res.Configuration
import android.os.LocaleList
import android.util.Log

import com.fenrera.resources.utils.LocaleWrapper

import java.lang.ref.WeakReference

/**
 * Holds a weakly cached, locale-aware [Context] for the AA that uses the
 * app locale from [LocaleWrapper].
 */
internal object AutoLocaleHelper {

    /**
     * Volatile makes a context set by initialize visible to readers on other threads; the weak
     * reference lets it be collected.
     */
    @Volatile
    private var localizedContextRef = WeakReference<Context?>(null)

    /**
     * Reads the app locale from [LocaleWrapper], creates a new [Context]
     * via [Context.createConfigurationContext], and caches it.
     */
    fun initialize(baseContext: Context) {
        LocaleWrapper.wrap(baseContext)
        val locale = LocaleWrapper.appLocale
        // Returning here leaves any previously cached context in place.
        if (locale == null) {
            Log.w("AutoLocaleHelper", "App locale is null; localizedContext will not be created")
            return
        }
        // Copying the base configuration changes only the locale and leaves the original
        // untouched.
        val config = Configuration(baseContext.resources.configuration).apply {
            setLocales(LocaleList(locale))
        }
        localizedContextRef = WeakReference(baseContext.createConfigurationContext(config))
    }

    /**
     * Null before initialize, after a null app locale, or once the cached context has been
     * collected.
     */
    fun getLocalizedContext(): Context? {
        return localizedContextRef.get()
    }
}
