package com.elnevia.android.models;

import com.google.android.gms.maps.model.LatLng;

/**
 * A place the map has shown: its position, its words and whether they are a OneWord.
 */
public class HistoryItem {

    private boolean oneWord;
    private LatLng position;
    private String words;

    public boolean isOneWord() {
        return oneWord;
    }

    public void setOneWord(boolean oneWord) {
        this.oneWord = oneWord;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }
}
