package com.elnevia.android.daggerobjects.annotations

/**
 * Marker interface for classes whose dependencies are injected by Dagger.
 */
interface Injectable
