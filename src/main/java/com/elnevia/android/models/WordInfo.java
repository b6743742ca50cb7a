/*
 * Jackson model of a OneWord's published details. @JsonIgnoreProperties drops unknown keys, and
 * absent keys leave their fields null. Beyond the plain getters, getCountry turns a two-letter
 * code into a country name in the device's first locale. isEmpty reports whether none of the
 * eighteen text fields holds any text.
 */
package com.elnevia.android.models;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Locale;

/**
 * The information a OneWord's owner published about it: name, address, contacts, notes, social links.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WordInfo {

    @JsonProperty("name")
    String name;

    @JsonProperty("address1")
    String address1;

    @JsonProperty("address2")
    String address2;

    @JsonProperty("address3")
    String address3;

    @JsonProperty("city")
    String city;

    @JsonProperty("county")
    String county;

    @JsonProperty("postcode")
    String postcode;

    /**
     * Holds either a two-letter region code or free text, and getCountry tells them apart by
     * length alone.
     */
    @JsonProperty("country")
    String country;

    @JsonProperty("telephone")
    String telephone;

    @JsonProperty("email")
    String email;

    @JsonProperty("website")
    String website;

    @JsonProperty("notes")
    String notes;

    @JsonProperty("delivery_notes")
    String deliveryNotes;

    @JsonProperty("social_facebook")
    String socialFacebook;

    @JsonProperty("social_twitter")
    String socialTwitter;

    @JsonProperty("social_google")
    String socialGoogle;

    @JsonProperty("social_linkedin")
    String socialLinkedIn;

    @JsonProperty("social_instagram")
    String socialInstagram;

    public String getName() {
        return name;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAddress3() {
        return address3;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getPostcode() {
        return postcode;
    }

    /**
     * The country's name in the device language, from its ISO code; the stored value when it is no code.
     */
    public String getCountry(Context context) {
        // Only the length is checked. "GB" is treated as a code and shown as "United Kingdom" in
        // an English locale, while "France" or null comes back unchanged.
        if (country == null || country.length() != 2) {
            return country;
        }
        // The first locale in the configuration is the user's top preference and sets the language
        // of the name.
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        // For a two-letter code with no known name, getDisplayCountry returns the code itself.
        return new Locale("", country).getDisplayCountry(locale);
    }

    public String getTelephone() {
        return telephone;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }

    public String getNotes() {
        return notes;
    }

    public String getDeliveryNotes() {
        return deliveryNotes;
    }

    public String getSocialFacebook() {
        return socialFacebook;
    }

    public String getSocialTwitter() {
        return socialTwitter;
    }

    public String getSocialGoogle() {
        return socialGoogle;
    }

    public String getSocialLinkedIn() {
        return socialLinkedIn;
    }

    public String getSocialInstagram() {
        return socialInstagram;
    }

    /**
     * True when no field holds any text.
     */
    public boolean isEmpty() {
        // Empty strings count as no text, so all nulls or all "" give true. Whitespace such as " "
        // counts as text and gives false.
        for (String value : new String[]{name, address1, address2, address3, city, county, postcode, country, telephone, email, website, notes, deliveryNotes, socialFacebook, socialTwitter, socialGoogle, socialLinkedIn, socialInstagram}) {
            if (value != null && !value.isEmpty()) {
                // Returns at the first field that holds text, without checking the rest.
                return false;
            }
        }
        return true;
    }
}
