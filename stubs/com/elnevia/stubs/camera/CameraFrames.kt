/*
 * Stands in for the device camera (CameraX preview and image analysis): a screen that shows the
 * camera opens it with an analyser, and each frame handed to deliver() goes to the analysers open
 * at that moment. There is no camera on the machine, so the frames are the ones a test gives.
 */
package com.elnevia.stubs.camera

import android.graphics.Bitmap
import java.util.concurrent.CopyOnWriteArrayList

object CameraFrames {
    private val analysers = CopyOnWriteArrayList<(Bitmap) -> Unit>()

    /** Opens the camera for [analyser]; closing the result stops its frames. */
    fun open(analyser: (Bitmap) -> Unit): AutoCloseable {
        analysers.add(analyser)
        return AutoCloseable { analysers.remove(analyser) }
    }

    /** Hands [frame] to every open analyser; false when no screen has the camera open. */
    fun deliver(frame: Bitmap): Boolean {
        analysers.forEach { it(frame) }
        return analysers.isNotEmpty()
    }
}
