/*
 * Manages one offscreen OpenGL ES 2 context held in object-level fields. initEGLDisplayEngine
 * initialises the default display, picks a config, creates a 64x64 pbuffer surface and a context,
 * and makes them current on the calling thread. terminateEGLContext unbinds, destroys and
 * terminates them. Initialise before issuing GL calls, and terminate afterwards on the same
 * thread. EGL return values are not checked.
 */
package com.elnevia.photos.android.utils

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface

object OpenGLUtils {
    private var eglDisplay: EGLDisplay? = null
    private var eglSurface: EGLSurface? = null
    private var eglContext: EGLContext? = null

    fun initEGLDisplayEngine() {
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)

        val version = IntArray(2)
        // The major version is written to version[0] and the minor version to version[1].
        EGL14.eglInitialize(eglDisplay, version, 0, version, 1)

        val eglConfigAttributes = intArrayOf(
            EGL14.EGL_COLOR_BUFFER_TYPE, EGL14.EGL_RGB_BUFFER,
            EGL14.EGL_LEVEL, 0,
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
            EGL14.EGL_NONE
        )
        val eglConfigs: Array<EGLConfig?> = arrayOfNulls(1)
        var numConfigs: Int
        val eglDisplayConfigIntArray = IntArray(1)
        // Requests at most one matching config, and the match count goes into
        // eglDisplayConfigIntArray.
        EGL14.eglChooseConfig(
            eglDisplay, eglConfigAttributes, 0,
            eglConfigs, 0, 1, eglDisplayConfigIntArray, 0
        )
        numConfigs = eglDisplayConfigIntArray[0]
        val eglConfig = eglConfigs[0]

        // offscreen 64x64 pbuffer surface
        val eglSurfaceAttributes = intArrayOf(
            EGL14.EGL_WIDTH, 64,
            EGL14.EGL_HEIGHT, 64,
            EGL14.EGL_NONE
        )
        eglSurface =
            EGL14.eglCreatePbufferSurface(eglDisplay, eglConfig, eglSurfaceAttributes, 0)

        // OpenGL ES 2 context
        val eglContextAttributes = intArrayOf(
            EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
            EGL14.EGL_NONE
        )
        eglContext = EGL14.eglCreateContext(
            eglDisplay, eglConfig,
            EGL14.EGL_NO_CONTEXT,
            eglContextAttributes, 0
        )
        // Binds the context to the calling thread with the pbuffer for both drawing and reading.
        EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)
    }

    fun terminateEGLContext() {
        // Unbinding first means the context is no longer current when it is destroyed.
        EGL14.eglMakeCurrent(
            eglDisplay,
            EGL14.EGL_NO_SURFACE,
            EGL14.EGL_NO_SURFACE,
            EGL14.EGL_NO_CONTEXT
        )
        // The null checks skip destruction when initialisation never created these objects.
        if (eglSurface != null) {
            EGL14.eglDestroySurface(eglDisplay, eglSurface)
        }
        if (eglContext != null) {
            EGL14.eglDestroyContext(eglDisplay, eglContext)
        }
        EGL14.eglTerminate(eglDisplay)
    }
}
