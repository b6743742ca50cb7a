/*
 * Buffers auction telemetry events in a bounded channel and sends them in batches from one
 * consumer coroutine that is launched when the object is built. record enqueues without
 * suspending. The consumer drains up to twenty buffered events, splits them by endpoint URL and
 * posts each group through the encoder and transport. Lost events are tallied under a lock with a
 * combined reason, and the next group sent carries that tally as one health event. A failed post
 * puts the tally back, plus the group's size.
 */
package com.elnevia.feature.ads.telemetry

import com.elnevia.common.Dispatcher
import com.elnevia.common.W3WDispatchers
import com.elnevia.common.di.ApplicationScope
import com.elnevia.feature.ads.config.MobileMeasurementConfig
import java.io.IOException
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import timber.log.Timber

private const val MAX_BATCH_EVENTS = 20
private const val WARNING_INTERVAL_MILLIS = 60_000L

@Singleton
class DefaultMobileAuctionTelemetry internal constructor(
    private val encoder: MobileMeasurementEncoder,
    private val transport: MobileMeasurementTransport,
    scope: CoroutineScope,
    consumerDispatcher: CoroutineDispatcher? = null,
) : MobileAuctionTelemetry {
    @Inject constructor(
        serializer: MobileMeasurementPayloadSerializer,
        transport: HttpMobileMeasurementTransport,
        @ApplicationScope scope: CoroutineScope,
        @Dispatcher(W3WDispatchers.IO) ioDispatcher: CoroutineDispatcher,
    ) : this(serializer, transport, scope, consumerDispatcher = ioDispatcher)

    /**
     * Holds up to 100 events; when it is full, trySend fails instead of suspending and the event
     * is counted as a QUEUE_FULL drop.
     */
    private val queue = Channel<MobileAuctionTelemetryEvent>(capacity = 100)
    /**
     * dropped and dropReason are touched only inside synchronized(dropLock), so drops from record
     * callers and from the consumer add up consistently.
     */
    private val dropLock = Any()
    private var dropped = 0
    private var dropReason: MeasurementDropReason? = null
    private val lastWarning = AtomicLong(0)

    /**
     * With no dispatcher the consumer runs in the scope's own context; the injected constructor
     * passes the IO dispatcher.
     */
    init {
        if (consumerDispatcher == null) {
            scope.launch { consumeQueue() }
        } else {
            scope.launch(consumerDispatcher) { consumeQueue() }
        }
    }

    override fun record(event: MobileAuctionTelemetryEvent) {
        if (queue.trySend(event).isFailure) noteDrop(1, MeasurementDropReason.QUEUE_FULL)
    }

    private suspend fun consumeQueue() {
        for (first in queue) {
            // Drain whatever is already queued into one batch, then send per endpoint.
            val batch = mutableListOf(first)
            // tryReceive never suspends, so a lone event is sent at once rather than waiting for
            // more to arrive.
            while (batch.size < MAX_BATCH_EVENTS) {
                val event = queue.tryReceive().getOrNull() ?: break
                batch.add(event)
            }

            // Example: events for endpoints A, B, A form the groups [A, A] and [B], and each group
            // is sent separately.
            batch.groupBy { it.measurement.endpointUrl }.values.forEach { events -> sendOrAccount(events) }
        }
    }

    private fun sendOrAccount(events: List<MobileAuctionTelemetryEvent>) {
        val drops = takeDrops()
        // Drops are taken before each group, so the health event goes with the first group sent
        // after a loss and uses that group's measurement config.
        val eventsWithHealth = if (drops.count > 0) {
            events + recoveryEvent(events.first().measurement, drops)
        } else {
            events
        }

        try {
            val droppedDuringSerialization = send(eventsWithHealth)
            if (droppedDuringSerialization > 0) {
                noteDrop(droppedDuringSerialization, MeasurementDropReason.SERIALIZATION_ERROR)
            }
        } catch (error: Throwable) {
            val reason = if (error is MobileMeasurementHttpFailure) {
                MeasurementDropReason.HTTP_NON_2XX
            } else {
                MeasurementDropReason.NETWORK_ERROR
            }
            // Only the original events are counted back, not the health event, because the
            // snapshot count is restored on its own.
            restoreDrops(drops, events.size, reason)
            warn(error, reason)
        }
    }

    @Throws(IOException::class)
    private fun send(events: List<MobileAuctionTelemetryEvent>): Int {
        // A null encoding counts the whole list, health event included, as serialization drops.
        val body = encoder.encode(events) ?: return events.size
        transport.post(body.endpoint, body.origin, body.body)
        return body.skippedEvents
    }

    private fun recoveryEvent(
        measurement: MobileMeasurementConfig,
        drops: DropSnapshot,
    ) = MeasurementTransportHealthEvent(
        measurement = measurement,
        reason = drops.reason ?: MeasurementDropReason.MIXED,
        droppedEventCount = drops.count.toLong(),
    )

    private fun noteDrop(count: Int, reason: MeasurementDropReason) {
        synchronized(dropLock) {
            dropped += count
            dropReason = mergeReason(dropReason, reason)
        }
    }

    private fun takeDrops(): DropSnapshot = synchronized(dropLock) {
        DropSnapshot(dropped, dropReason).also {
            dropped = 0
            dropReason = null
        }
    }

    /**
     * Example: a snapshot of 3 QUEUE_FULL drops and a failed group of 5 with NETWORK_ERROR adds 8
     * with reason MIXED; an empty snapshot leaves NETWORK_ERROR alone.
     */
    private fun restoreDrops(previous: DropSnapshot, current: Int, reason: MeasurementDropReason) {
        synchronized(dropLock) {
            dropped += previous.count + current
            // The previous reason only counts when the snapshot actually held drops.
            val restoredReason = previous.reason
                ?.takeIf { previous.count > 0 }
                ?.let { mergeReason(it, reason) }
                ?: reason
            dropReason = mergeReason(dropReason, restoredReason)
        }
    }

    /**
     * A null first yields the second, equal reasons stay as they are, and any other pair becomes
     * MIXED.
     */
    private fun mergeReason(
        first: MeasurementDropReason?,
        second: MeasurementDropReason?,
    ): MeasurementDropReason? = when {
        first == null -> second
        first == second -> first
        else -> MeasurementDropReason.MIXED
    }

    private fun warn(error: Throwable, reason: MeasurementDropReason) {
        val now = System.currentTimeMillis()
        val last = lastWarning.get()
        // compareAndSet means only one of several callers that read the same old timestamp logs
        // the warning.
        if (now - last >= WARNING_INTERVAL_MILLIS && lastWarning.compareAndSet(last, now)) {
            Timber.w(error, "Mobile measurement batch lost: ${reason.wireName}")
        }
    }

    private data class DropSnapshot(val count: Int, val reason: MeasurementDropReason?)

}
