package com.elnevia.photos.android.camera

/**
 * The constant's value is identical to its name, so renaming one means renaming both.
 */
const val OPEN_PHOTOS_FROM_SHORTCUT = "OPEN_PHOTOS_FROM_SHORTCUT"
