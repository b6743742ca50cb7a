/*
 * A Robolectric shadow: newOcrEngine creates an OCREngineImp without its constructor and records
 * the language and data path on its shadow. scanBitmap returns each distinct match of three word
 * runs split by dot marks, joined with plain dots, in order of first appearance.
 */
package com.elnevia.java.ocr.wrapper;

import android.graphics.Bitmap;

import com.elnevia.java.ocr.wrapper.model.ScanResult;
import com.google.mlkit.vision.text.TextImages;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the native Tesseract library (elnevia-ocr-jni) behind OCREngineImp, which cannot be
 * loaded on the JVM: its languages are the traineddata files in the data path, and it reads the
 * text of the test images made by TextImages, answering the three-word addresses in it.
 */
@Implements(value = OCREngineImp.class, isInAndroidSdk = false)
public class ShadowOCREngineImp {
    private static final Pattern ADDRESS =
            Pattern.compile("([\\p{L}\\p{M}]+)[.｡。･・︒។։။۔።।]([\\p{L}\\p{M}]+)[.｡。･・︒។։။۔።।]([\\p{L}\\p{M}]+)");

    private String language;
    private String dataPath;

    @Implementation
    protected static OCREngine newOcrEngine(String language, String dataPath) {
        OCREngineImp engine = Shadow.newInstanceOf(OCREngineImp.class);
        ShadowOCREngineImp shadow = Shadow.extract(engine);
        shadow.language = language;
        shadow.dataPath = dataPath;
        return engine;
    }

    @Implementation
    protected ArrayList<String> availableLanguages() {
        ArrayList<String> languages = new ArrayList<>();
        File[] files = new File(dataPath).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".traineddata")) {
                    languages.add(file.getName().replace(".traineddata", ""));
                }
            }
        }
        return languages;
    }

    @Implementation
    protected ScanResult scanBitmap(Bitmap image) {
        LinkedHashSet<String> found = new LinkedHashSet<>();
        Matcher matcher = ADDRESS.matcher(TextImages.textOf(image));
        while (matcher.find()) {
            found.add(matcher.group(1) + "." + matcher.group(2) + "." + matcher.group(3));
        }
        ArrayList<ScanResult.Hypothesis> hypotheses = new ArrayList<>();
        for (String twa : found) {
            hypotheses.add(new ScanResult.Hypothesis(twa));
        }
        return new ScanResult(hypotheses);
    }

    @Implementation
    protected String getLanguage() {
        return language;
    }

    @Implementation
    protected void changeLanguage(String input) {
        language = input;
    }

    @Implementation
    protected void deleteOCREngine() {
    }
}
