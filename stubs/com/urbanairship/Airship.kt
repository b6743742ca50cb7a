// Stand-in for the Airship SDK (com.urbanairship:urbanairship-core), which Maven Central does not serve:
// take-off, the local channel, tags, associated identifiers, contact identity and screen tracking,
// kept in memory on the device. Nothing is sent anywhere.
package com.urbanairship

import android.app.Application
import com.urbanairship.push.PushManager
import java.util.UUID

/**
 * takeOff sets a random UUID channel id on its first call and runs onReady before returning,
 * whereas the real SDK's channel id comes from server registration.
 */
object Airship {
    val channel = AirshipChannel()
    val analytics = Analytics()
    val contact = Contact()
    val push = PushManager()

    @Volatile
    var isFlying = false
        private set

    fun takeOff(application: Application, onReady: ((Airship) -> Unit)? = null) {
        if (!isFlying) {
            channel.id = UUID.randomUUID().toString()
            isFlying = true
        }
        onReady?.invoke(this)
    }
}

/** The older entry point: the same instance. */
class UAirship private constructor() {
    val analytics: Analytics get() = Airship.analytics

    companion object {
        private val instance = UAirship()

        @JvmStatic
        fun shared(): UAirship = instance
    }
}

class AirshipChannel {
    var id: String? = null
        internal set
    val tags: MutableSet<String> = linkedSetOf()

    fun editTags() = TagEditor(this)

    class TagEditor internal constructor(private val channel: AirshipChannel) {
        private val added = mutableListOf<String>()
        fun addTag(tag: String) = apply { added += tag }
        fun apply() {
            channel.tags += added
        }
    }
}

class Analytics {
    var currentScreen: String? = null
        private set
    val associatedIdentifiers: MutableMap<String, String> = linkedMapOf()
    val events: MutableList<com.urbanairship.analytics.CustomEvent> = mutableListOf()

    fun trackScreen(screen: String?) {
        currentScreen = screen
    }

    fun editAssociatedIdentifiers() = AssociatedIdentifiersEditor(this)

    class AssociatedIdentifiersEditor internal constructor(private val analytics: Analytics) {
        private val added = linkedMapOf<String, String>()
        fun addIdentifier(key: String, value: String) = apply { added[key] = value }
        fun apply() {
            analytics.associatedIdentifiers += added
        }
    }
}

class Contact {
    var namedUserId: String? = null
        private set

    fun identify(externalId: String) {
        namedUserId = externalId
    }
}
