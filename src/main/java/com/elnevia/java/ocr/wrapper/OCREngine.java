/*
 * Defines the OCR operations callers use: scanning a Bitmap to text or a ScanResult, reporting
 * versions, listing and changing languages, serializing results, extracting box rectangles and
 * deleteOCREngine. OCREngineImp implements it with native methods.
 */
package com.elnevia.java.ocr.wrapper;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.elnevia.java.ocr.wrapper.model.ScanResult;

import java.util.ArrayList;

public interface OCREngine {
    String scan(Bitmap image);
    ScanResult scanBitmap(Bitmap image);
    String version();
    String tesseractVersion();
    String getLanguage();
    ArrayList<String> availableLanguages();
    void changeLanguage(String input);
    String serialize(ScanResult scanResult);
    ArrayList<Rect> extractBoxes(Bitmap image);
    void deleteOCREngine();
}
