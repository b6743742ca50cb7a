/*
 * Public entry point for creating an OCR engine. Class initialization tries to load the native
 * library, and newOcrEngine checks and normalizes the data path before calling the native factory.
 */
package com.elnevia.java.ocr.wrapper;

import android.util.Log;

import java.io.File;

public class W3WOCREngine {
    public static OCREngine newOcrEngine(String language, String dataPath) {
        return set_engine(language, dataPath);
    }

    static {
        try {
            // A load failure is only logged, so class initialization still succeeds.
            System.loadLibrary("elnevia-ocr-jni");
        } catch (UnsatisfiedLinkError e) {
            Log.e("w3wOCR:", "loadLibrary" + Log.getStackTraceString(e));
        }
    }

    private static OCREngine set_engine(String language, String dataPath) {
        if (dataPath == null) {
            throw new IllegalArgumentException("Data path must not be null!");
        }
        // For example, "/sdcard/tess" becomes "/sdcard/tess/"; a path that already ends with the
        // separator is left unchanged.
        if (!dataPath.endsWith(File.separator)) {
            dataPath = dataPath + File.separator;
        }
        if (!new File(dataPath).exists()) {
            throw new IllegalArgumentException("Tessdata path does not exist!");
        }
        // The language argument is passed on without any check.
        return OCREngineImp.newOcrEngine(language, dataPath);
    }
}
