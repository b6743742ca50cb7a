/*
 * Binds each OCREngine method to a native implementation and adds a static native factory that
 * returns an engine.
 */
package com.elnevia.java.ocr.wrapper;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.elnevia.java.ocr.wrapper.model.ScanResult;

import java.util.ArrayList;

/**
 * All behaviour lives in the elnevia-ocr-jni library loaded by W3WOCREngine. If that load
 * failed, each call throws UnsatisfiedLinkError.
 */
class OCREngineImp implements OCREngine {

    /**
     * The class is package-private, so callers outside this package reach the factory only through
     * W3WOCREngine, which checks and normalizes the path first.
     */
    public static native OCREngine newOcrEngine(String language, String dataPath);
    @Override public native String scan(Bitmap image);
    @Override public native ScanResult scanBitmap(Bitmap image);
    @Override public native String version();
    @Override public native String tesseractVersion();
    @Override public native String getLanguage();
    @Override public native ArrayList<String> availableLanguages();
    @Override public native void changeLanguage(String input);
    @Override public native String serialize(ScanResult scanResult);
    @Override public native ArrayList<Rect> extractBoxes(Bitmap image);

    @Override public native void deleteOCREngine();
    /**
     * No Java code in this class reads or writes this field, so it stays zero unless native code
     * sets it.
     */
    private long pointerToCPPOCREngine;

}
