/*
 * Loads the native OCR library when the class is first used. It checks the data path before
 * building an engine through OCREngineImp. If the library fails to load, the error is only logged,
 * and later native calls throw UnsatisfiedLinkError.
 */
package com.elnevia.java_wrapper;

import android.util.Log;

import java.io.File;

public class W3WOCREngine {
        static {

            try {
                System.loadLibrary("elnevia-ocr-jni");
            } catch (UnsatisfiedLinkError e) {
                Log.e("w3wOCR:", "loadLibrary" + Log.getStackTraceString(e));
            }
        }
        private String recognisedText;
        private long self_ptr;

        static public OCREngine newOcrEngine(String language, String datapath) {

                return set_engine(language, datapath);
        }

        private static OCREngine set_engine(String language, String datapath) {

                if (datapath == null)
                        throw new IllegalArgumentException("Data path must not be null!");

                // Ensures the path ends with the separator, so "/data/ocr" becomes "/data/ocr/"
                // before it reaches native code.
                if (!datapath.endsWith(File.separator)) {
                        datapath += File.separator;
                }

                // Only checks that the path exists. It does not check that it is a directory.
                boolean exists = (new File(datapath)).exists();

                if (!exists)
                        throw new IllegalArgumentException("Tessdata path does not exist!");

                return OCREngineImp.newOcrEngine(language, datapath);

        }
}
