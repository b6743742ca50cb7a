/*
 * Lets the activity's component fill in the dependencies of a given OcrActivity.
 */
package com.elnevia.feature.ocr.impl;

public interface OcrActivity_GeneratedInjector {
  void injectOcrActivity(OcrActivity ocrActivity);
}
