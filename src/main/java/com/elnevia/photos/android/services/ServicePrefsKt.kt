/*
 * Declares the keys ServicePrefs reads and writes, each prefixed with "ServicePrefs.", as
 * top-level constants so any code in this package can use them.
 */
package com.elnevia.photos.android.services

const val KEY_PREFS_IMAGE_PATH = "ServicePrefs.KEY_PREFS_IMAGE_PATH"
const val KEY_PREFS_LABEL_PATH = "ServicePrefs.KEY_PREFS_LABEL_PATH"
const val KEY_PREFS_LABELED_IMAGE_PATH = "ServicePrefs.KEY_PREFS_LABELED_IMAGE_PATH"
const val KEY_PREFS_SHARING_IMAGE_PATH = "ServicePrefs.KEY_PREFS_SHARING_IMAGE_PATH"
/**
 * These four keys hold a float (left, top) or an int (width, height), unlike the string path keys
 * above.
 */
const val KEY_PREFS_LABEL_LEFT = "ServicePrefs.KEY_PREFS_LABEL_LEFT"
const val KEY_PREFS_LABEL_TOP = "ServicePrefs.KEY_PREFS_LABEL_TOP"
const val KEY_PREFS_PREVIEW_WIDTH = "ServicePrefs.KEY_PREFS_PREVIEW_WIDTH"
const val KEY_PREFS_PREVIEW_HEIGHT = "ServicePrefs.KEY_PREFS_PREVIEW_HEIGHT"
