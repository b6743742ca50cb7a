/*
 * Bridges a Play services Task to coroutines: the caller suspends until the success listener
 * resumes it with the result or the failure listener resumes it by throwing the task's exception.
 */
@file:JvmName("GoogleLocationClientWrapperKt")

package com.elnevia.googlemapscomponent

import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

//Coroutine / Google tasks code interoperability
internal suspend fun <Response> Task<Response>.suspended(): Response? {

    return suspendCoroutine { continuation ->
        addOnSuccessListener { response ->
            continuation.resume(response)
        }
        addOnFailureListener { e ->
            continuation.resumeWithException(e)
        }
    }
}
