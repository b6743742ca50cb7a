package com.elnevia.java_wrapper;

import android.graphics.Bitmap;

/**
 * Contract for an engine that scans bitmaps for text and reports each non-empty result to a
 * registered listener.
 */
public interface OCREngine {
   W3WOCRSelectedArea setAreaOfInterest();

   String scan(Bitmap scannedBitmap);

   void addVideoBuffer(Bitmap processedBitmap);

   String version();

   String tesseractVersion();

   void changeLanguage(String language);

   void deleteOCREngine();


/**
     * Add a listener as {@link W3WOCRRecognitionDelegate} Observer to receive notifications of found things.
     *
     * @param listener A listener
     */
    void addListener(W3WOCRRecognitionDelegate listener);
   }
