/*
 * Wraps a native OCR engine behind OCREngine. The static factory clears the busy flag and asks
 * native code to build the engine. scan reads one bitmap on the caller's thread. addVideoBuffer
 * hands frames to one background thread and drops any frame that arrives while another is being
 * read. Non-empty results go to the registered listener. Language changes run on the same thread,
 * so they stay in order with frame work.
 */
package com.elnevia.java_wrapper;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class OCREngineImp implements OCREngine {
  /**
   * One worker thread shared by every instance runs tasks in the order they are submitted, so a
   * language change queued after a frame runs only after that frame is done.
   */
  private static ExecutorService executor = Executors.newSingleThreadExecutor();

  /**
   * Static, so it is shared across instances. It is set before a frame is submitted and cleared
   * when that frame's task ends, and addVideoBuffer uses it to skip frames meanwhile.
   */
  private static boolean isProcessing;

  private W3WOCRRecognitionDelegate listener = null;
  private static OCREngine engine;
  // the bindings
  private static native OCREngine newEngine(String language, String datapath);

  static public OCREngine newOcrEngine(String language, String datapath){
    isProcessing = false;
    return OCREngineImp.newEngine(language, datapath);
  }

  private static native void stopTasks();

  private static native void changelanguage(String language);

  private native String tesseractversion();

  private native String Version();

  public native String language();

  private native byte[] nativeGetData(long image);

  private native String nativeGetUTF8Text(long image);

   private native String nativeReadBitmap(Object scannedBitmap);

  

  private native void deleteEngine();

  W3WOCRRecognitionDelegate delegate;
  /**
   * Set to 0 by deleteOCREngine right after the native engine is deleted.
   */
  private long self_ptr;

   @Override
   public W3WOCRSelectedArea setAreaOfInterest() {
      return null;
   }


   @Override
   public String tesseractVersion() {
      return tesseractversion();
   }

   @Override
   public String version() {
      return Version();
   }

   @Override
   public void deleteOCREngine() {
      deleteEngine();
      self_ptr = 0;
   }

   @Override
   public void changeLanguage(String language) {
      executor.submit(() -> {
         changelanguage(language);
      });
   }

   /**
     * Queues the frame for recognition unless a frame is already being processed.
     */
   @Override
   public void addVideoBuffer(final Bitmap processedBitmap) {
      // Frames that arrive while the flag is set are dropped, not queued, which keeps the executor
      // from backing up with stale video frames.
      if (!isProcessing) {
         isProcessing = true;
         executor.submit(() -> {
            this.find_3wa(processedBitmap);
            isProcessing = false;
         });
      }
   }

   @Override
   public String scan(final Bitmap scannedBitmap) {
      if (scannedBitmap == null) {
         throw new RuntimeException("Bitmap must be non-null");
      } else {
         // Only ARGB_8888 bitmaps are accepted. Other configs, such as RGB_565, throw instead of
         // being converted.
         if (scannedBitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            throw new RuntimeException("Bitmap config must be ARGB_8888");
         } else {
            return this.nativeReadBitmap(scannedBitmap);
         }
      }
   }

   private void find_3wa(final Bitmap processedBitmap) {
      if (processedBitmap == null) {
         throw new RuntimeException("Bitmap must be non-null");
      } else {
         if (processedBitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            throw new RuntimeException("Bitmap config must be ARGB_8888");
         } else {
            String w3wRecognition = this.nativeReadBitmap(processedBitmap);

            // A null or empty string means nothing was recognised, so no one is notified.
            if (w3wRecognition != null && !w3wRecognition.isEmpty()) {
               this.notifyW3wOCRObserver(w3wRecognition);
               Log.d("DEBUGOCR-find_3wa", w3wRecognition);
            
               isProcessing = false;
               delegate.w3wOCRSuggestions(w3wRecognition);

               }
         }
      }
   }

   /**
     * {@inheritDoc}
     */
   @Override
   public void addListener(W3WOCRRecognitionDelegate listener) {
      // Only one listener is kept. Each call replaces the previous one, and passing null stops
      // notifications.
      this.listener = listener;
   }
    /**
     * Notify observers.
     */
   private void notifyW3wOCRObserver(String w3wOCRSuggestions) {
      // The field is read once, so the null check and the call use the same listener even if
      // addListener replaces it in between.
      W3WOCRRecognitionDelegate listener = this.listener;
      if (listener != null)
         listener.w3wOCRSuggestions(w3wOCRSuggestions);
   }
}
