/*
 * Lets Hilt_OcrActivity's component fill an OcrActivity's injected members.
 */
package com.elnevia.feature.ocr;

public interface OcrActivity_GeneratedInjector {
  void injectOcrActivity(OcrActivity ocrActivity);
}
