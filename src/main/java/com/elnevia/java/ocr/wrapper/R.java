package com.elnevia.java.ocr.wrapper;

 public final class R {

    private R() {
    }

}
