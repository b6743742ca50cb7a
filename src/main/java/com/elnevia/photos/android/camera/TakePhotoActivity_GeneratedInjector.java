/*
 * Hook through which a TakePhotoActivity instance gets its fields injected.
 */
package com.elnevia.photos.android.camera;

public interface TakePhotoActivity_GeneratedInjector {
  void injectTakePhotoActivity(TakePhotoActivity takePhotoActivity);
}
