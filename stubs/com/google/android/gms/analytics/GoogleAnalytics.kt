// Stand-in for Google Analytics v3 (com.google.android.gms:play-services-analytics, not served by
// Maven Central): trackers built from a tracker configuration resource keep the hits they are sent
// in memory; nothing is dispatched.
package com.google.android.gms.analytics

import android.content.Context

class GoogleAnalytics private constructor() {

    fun newTracker(configResId: Int): Tracker = Tracker(configResId)

    companion object {
        @Volatile
        private var instance: GoogleAnalytics? = null

        // The context is ignored in this stub, while the real getInstance uses it to set up the
        // shared instance.
        @JvmStatic
        fun getInstance(context: Context): GoogleAnalytics =
            instance ?: synchronized(this) { instance ?: GoogleAnalytics().also { instance = it } }
    }
}

class Tracker internal constructor(val configResId: Int) {
    private val params = linkedMapOf<String, String>()
    val hits: MutableList<Map<String, String>> = mutableListOf()

    fun setScreenName(screenName: String?) = set("&cd", screenName)

    fun setLanguage(language: String?) = set("&ul", language)

    /**
     * Hits are only merged with the screen name and language set on the tracker and kept in the
     * list, while the real Tracker queues each hit for dispatch to Google Analytics.
     */
    fun send(hit: Map<String, String>) {
        hits += params + hit
    }

    private fun set(key: String, value: String?) {
        if (value == null) params.remove(key) else params[key] = value
    }
}

class HitBuilders {
    open class HitBuilder<T : HitBuilder<T>> {
        protected val map = linkedMapOf<String, String>()
        fun build(): Map<String, String> = LinkedHashMap(map)
    }

    class EventBuilder : HitBuilder<EventBuilder>() {
        init { map["&t"] = "event" }
        fun setCategory(category: String?) = apply { category?.let { map["&ec"] = it } }
        fun setAction(action: String?) = apply { action?.let { map["&ea"] = it } }
        fun setLabel(label: String?) = apply { label?.let { map["&el"] = it } }
    }

    class ScreenViewBuilder : HitBuilder<ScreenViewBuilder>() {
        init { map["&t"] = "screenview" }
    }
}
