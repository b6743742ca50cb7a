/*
 * Jackson-mapped location lookup result: either a word list or a single one word, plus the
 * position as a latitude and longitude pair, the language and extra info. Helpers read the
 * coordinates out of the position list and join the words into one dotted string.
 */
package com.elnevia.android.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class PositionResponse extends ApiEntity {

    @JsonProperty("type")
    String type;

    @JsonProperty("words")
    List<String> words;

    // Latitude, Longitude
    @JsonProperty("position")
    List<Double> position;

    @JsonProperty("language")
    String language;

    // information about this location
    @JsonProperty("info")
    WordInfo info;

    /**
     * The one word, if this is populated then this is a one word response
     */
    @JsonProperty("oneword")
    String oneWord;


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getWords() {
        return words;
    }

    public void setWords(List<String> words) {
        this.words = words;
    }

    public List<Double> getPosition() {
        return position;
    }

    public void setPosition(List<Double> position) {
        this.position = position;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public WordInfo getInfo() {
        return info;
    }

    public void setInfo(WordInfo info) {
        this.info = info;
    }

    /**
     * Reads index 0 of position; a null or empty list throws rather than giving a default.
     */
    public double getLatitude() {
        return getCoOrd(0);
     }

    public double getLongitude() {
        return getCoOrd(1);
    }

    /**
     * True when oneWord is non-empty or type is exactly OneWord; type must be non-null when
     * oneWord is null or empty.
     */
    public boolean isOneWord(){
        return ((oneWord != null && !oneWord.equals("")))  || type.equals("OneWord");
    }

    /**
     * A non-null oneWord comes first; otherwise words are joined with dots, so [a, b, c] gives
     * a.b.c.
     */
    public String getAllWords(){
        if(oneWord != null){
            return oneWord;
        }else{
            List<String> words =  getWords();
            StringBuffer buffer = new StringBuffer();
            for(String word: words){
                if(buffer.length() > 0){
                    buffer.append('.');
                }
                buffer.append(word);
            }
            return  buffer.toString();
        }
    }

    private double getCoOrd(int index){
        return getPosition().get(index);
    }


}
