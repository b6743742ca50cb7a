/*
 * Keeps image paths, a label's left and top position, and a preview image's width and height in a
 * private preferences file named after this class, apart from the package-named file. Every save
 * opens its own editor and calls apply(). A null path removes that key, so its getter falls back
 * to its default. The two clear methods build a new ServicePrefs on the given context rather than
 * using this instance; both open the same named file, so they change the same store.
 */
package com.elnevia.photos.android.services

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences

class ServicePrefs {

    /**
     * The file name is taken from the class's simple name, so renaming the class would point reads
     * and writes at a different, empty file.
     */
    private val APP_SHARED_PREFS = ServicePrefs::class.java.simpleName
    private val servicePrefs: SharedPreferences

    constructor(context: Context) {
        servicePrefs = context.getSharedPreferences(APP_SHARED_PREFS, MODE_PRIVATE)
    }

    fun saveOriginalImagePath(path: String?) {
        val editor = servicePrefs.edit()
        // A non-null path is stored under its key; a null path removes the key.
        path?.let {
            editor.putString(KEY_PREFS_IMAGE_PATH, it)?.equals(null) ?: editor.remove(
                KEY_PREFS_IMAGE_PATH
            )
        } ?: editor.remove(KEY_PREFS_IMAGE_PATH)
        editor.apply()
    }

    fun saveLabelPath(path: String?) {
        val editor = servicePrefs.edit()
        path?.let {
            editor.putString(KEY_PREFS_LABEL_PATH, it)?.equals(null) ?: editor.remove(
                KEY_PREFS_LABEL_PATH
            )
        } ?: editor.remove(
            KEY_PREFS_LABEL_PATH
        )
        editor.apply()
    }

    fun saveLabeledImagePath(path: String?) {
        val editor = servicePrefs.edit()
        path?.let {
            editor.putString(KEY_PREFS_LABELED_IMAGE_PATH, it)?.equals(null) ?: editor.remove(
                KEY_PREFS_LABELED_IMAGE_PATH
            )
        } ?: editor.remove(
            KEY_PREFS_LABELED_IMAGE_PATH
        )
        editor.apply()
    }

    fun saveSharingImagePath(path: String?) {
        val editor = servicePrefs.edit()
        path?.let {
            editor.putString(KEY_PREFS_SHARING_IMAGE_PATH, it)?.equals(null) ?: editor.remove(
                KEY_PREFS_SHARING_IMAGE_PATH
            )
        } ?: editor.remove(
            KEY_PREFS_SHARING_IMAGE_PATH
        )
        editor.apply()
    }

    fun getOriginalImagePath(): String {
        // Because the default is non-null, !! gets a value here; a path that was never saved or
        // was removed returns the default.
        return servicePrefs.getString(KEY_PREFS_IMAGE_PATH, "")!!
    }

    fun getLabelPath(): String {
        return servicePrefs.getString(KEY_PREFS_LABEL_PATH, "")!!
    }

    fun getLabeledImagePath(): String {
        return servicePrefs.getString(KEY_PREFS_LABELED_IMAGE_PATH, "")!!
    }

    fun getSharingImagePath(): String {
        return servicePrefs.getString(KEY_PREFS_SHARING_IMAGE_PATH, "")!!
    }

    /**
     * Left and top are saved by separate calls, so each is written independently; an unsaved value
     * reads as 0f.
     */
    fun saveLabelLeftValue(value: Float) {
        val editor = servicePrefs.edit()
        editor.putFloat(KEY_PREFS_LABEL_LEFT, value)
        editor.apply()
    }

    fun saveLabelTopValue(value: Float) {
        val editor = servicePrefs.edit()
        editor.putFloat(KEY_PREFS_LABEL_TOP, value)
        editor.apply()
    }

    fun getLabelLeftValue(): Float {
        return servicePrefs.getFloat(KEY_PREFS_LABEL_LEFT, 0f)
    }

    fun getLabelTopValue(): Float {
        return servicePrefs.getFloat(KEY_PREFS_LABEL_TOP, 0f)
    }

    /**
     * Width and height default to 0, so a 0 from the getters cannot be told apart from a stored
     * zero.
     */
    fun savePreviewImageWidth(value: Int) {
        val editor = servicePrefs.edit()
        editor.putInt(KEY_PREFS_PREVIEW_WIDTH, value)
        editor.apply()
    }

    fun savePreviewImageHeight(value: Int) {
        val editor = servicePrefs.edit()
        editor.putInt(KEY_PREFS_PREVIEW_HEIGHT, value)
        editor.apply()
    }

    fun getPreviewImageWidth(): Int {
        return servicePrefs.getInt(KEY_PREFS_PREVIEW_WIDTH, 0)
    }

    fun getPreviewImageHeight(): Int {
        return servicePrefs.getInt(KEY_PREFS_PREVIEW_HEIGHT, 0)
    }

    /**
     * Removes all four path keys, each with its own apply(). Label position and preview size are
     * left as they are.
     */
    fun clearAllPaths(context: Context) {
        val prefs = ServicePrefs(context)
        prefs.saveOriginalImagePath(null)
        prefs.saveLabelPath(null)
        prefs.saveLabeledImagePath(null)
        prefs.saveSharingImagePath(null)
    }

    /**
     * Clears only the labeled and sharing paths; the original image and label paths stay stored.
     */
    fun clearLabeledImagesPaths(context: Context) {
        val prefs = ServicePrefs(context)
        prefs.saveLabeledImagePath(null)
        prefs.saveSharingImagePath(null)
    }
}
