package com.elnevia.android

import android.app.Activity
import android.content.Intent
import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [condition] holds; fails when it still does not after [timeoutMillis]. */
fun waitFor(timeoutMillis: Long = 30_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!condition() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    assertTrue("timed out", condition())
}

/**
 * The intent [activity] starts for a [type] screen, taken from its started activities once it is there; runs the main
 * looper and its clock meanwhile (the splash screen waits out its delay on it), and fails after 30 s.
 */
fun <T : Activity> nextOf(activity: Activity, type: Class<T>): Intent {
    val end = System.currentTimeMillis() + 30_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        val next = shadowOf(activity).peekNextStartedActivity()
        if (next?.component?.className == type.name) return shadowOf(activity).nextStartedActivity
        Thread.sleep(20)
    }
    error("${activity.javaClass.simpleName} did not open ${type.simpleName} (${shadowOf(activity).peekNextStartedActivity()})")
}
