/*
 * Callback pair reporting either the saved image path or a failure.
 */
package com.elnevia.photos.android.camera;

public interface OnImageSavedListener {
    String ON_ERROR_BROADCAST = "OnImageSavedListener.ON_ERROR_BROADCAST";
    void onImageSaved(String path);
    void onError();
}
