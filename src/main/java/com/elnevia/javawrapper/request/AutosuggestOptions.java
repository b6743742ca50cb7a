package com.elnevia.javawrapper.request;

import java.util.List;

/**
 * The options of one autosuggest request: how many results, the focus and how many results near
 * it, the countries or circle to clip to, the language and the kind of input (typed text or a
 * voice recogniser's output). Unset values are null or 0.
 */
public class AutosuggestOptions {
    private int nResults;
    private int nFocusResults;
    private Coordinates focus;
    private List<String> clipToCountry;
    private Double clipToCircleRadius;
    private String language;
    private AutosuggestInputType inputType;

    public int getNResults() {
        return nResults;
    }

    public void setNResults(int nResults) {
        this.nResults = nResults;
    }

    public int getNFocusResults() {
        return nFocusResults;
    }

    public void setNFocusResults(int nFocusResults) {
        this.nFocusResults = nFocusResults;
    }

    public Coordinates getFocus() {
        return focus;
    }

    public void setFocus(Coordinates focus) {
        this.focus = focus;
    }

    public List<String> getClipToCountry() {
        return clipToCountry;
    }

    public void setClipToCountry(List<String> clipToCountry) {
        this.clipToCountry = clipToCountry;
    }

    public Double getClipToCircleRadius() {
        return clipToCircleRadius;
    }

    public void setClipToCircleRadius(Double clipToCircleRadius) {
        this.clipToCircleRadius = clipToCircleRadius;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public AutosuggestInputType getInputType() {
        return inputType;
    }

    public void setInputType(AutosuggestInputType inputType) {
        this.inputType = inputType;
    }
}
