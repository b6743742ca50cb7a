package com.elnevia.feature.ads.consent

import java.util.concurrent.atomic.AtomicBoolean

internal class PrivacyChangeBurst(
    private val post: (() -> Unit) -> Unit,
    private val changed: () -> Unit,
) {
    private val pending = AtomicBoolean(false)

    val isPending: Boolean
        get() = pending.get()

    // Notifies right away and once more when the posted callback runs;
    // signals arriving in between are folded into that second notification.
    fun signal() {
        if (!pending.compareAndSet(false, true)) {
            return
        }

        changed()
        post {
            // Cleared before notifying, so a signal raised during this notification starts a new
            // burst instead of being dropped.
            pending.set(false)
            changed()
        }
    }
}
