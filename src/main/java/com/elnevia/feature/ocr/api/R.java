package com.elnevia.feature.ocr.api;

public final class R {

  private R() {}
}
