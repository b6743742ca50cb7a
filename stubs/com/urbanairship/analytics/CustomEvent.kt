// Stand-in for Airship's com.urbanairship.analytics.CustomEvent (not served by Maven Central):
// an event with JSON properties, recorded by the in-memory Airship analytics.
package com.urbanairship.analytics

import com.urbanairship.Airship
import com.urbanairship.json.JsonMap

class CustomEvent private constructor(val eventName: String, val properties: JsonMap) {

    fun track() {
        Airship.analytics.events += this
    }

    class Builder(private val eventName: String) {
        private var properties = JsonMap.EMPTY_MAP
        fun setProperties(properties: JsonMap?) = apply { this.properties = properties ?: JsonMap.EMPTY_MAP }
        fun build() = CustomEvent(eventName, properties)
    }
}
