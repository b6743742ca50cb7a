package com.elnevia.java.ocr.wrapper.model;

import java.util.ArrayList;
import java.util.List;

/**
 * What the OCR engine read in one image: the three-word addresses it may hold, best first.
 */
public class ScanResult {
    private final List<Hypothesis> hypotheses;

    public ScanResult(List<Hypothesis> hypotheses) {
        this.hypotheses = new ArrayList<>(hypotheses);
    }

    public List<Hypothesis> getHypotheses() {
        return hypotheses;
    }

    /**
     * One address the engine read, as text.
     */
    public static class Hypothesis {
        private final String twa;

        public Hypothesis(String twa) {
            this.twa = twa;
        }

        public String getTwa() {
            return twa;
        }
    }
}
