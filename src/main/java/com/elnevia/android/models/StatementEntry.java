package com.elnevia.android.models;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One OneWord of the user's statement: the word and when it expires (yyyy-MM-dd from the API).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StatementEntry {

    @JsonProperty("oneword")
    String word;

    @JsonProperty("expires")
    String expires;

    public String getWord() {
        return word;
    }

    /**
     * The expiry date in the device's date format; the raw value when it does not parse.
     */
    public String getExpiresDateInLocalFormat(Context context) {
        if (expires == null) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(expires);
            return android.text.format.DateFormat.getDateFormat(context).format(date);
        } catch (ParseException e) {
            return expires;
        }
    }
}
