/*
 * Jackson-mapped account model. Each field binds to the JSON key named in its @JsonProperty, and
 * status, error and message are inherited from ApiEntity. Every field but email has a setter, so
 * after mapping, email changes only through Jackson.
 */
package com.elnevia.android.models;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An account of the first generation's API: what the server answers on log-in, kept with the password the user typed (AppConstants.loginUser).
 */
public class User extends ApiEntity {

    @JsonProperty("email")
    String email;

    @JsonProperty("password")
    String password;

    @JsonProperty("firstname")
    String firstname;

    @JsonProperty("lastname")
    String lastname;

    /**
     * The area code is kept apart from the number. Both are strings, so leading zeros and a plus
     * sign survive mapping.
     */
    @JsonProperty("phonearea")
    String phonearea;

    @JsonProperty("phone")
    String phone;

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getPhonearea() {
        return phonearea;
    }

    public void setPhonearea(String phonearea) {
        this.phonearea = phonearea;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
