package com.elnevia.networkmodule.model;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in account as user-info returns it. UserManagerImpl keeps it as Gson JSON in the
 * preferences, so the local-only fields (auth token, social flag) travel under the same names.
 */
public class User {

    @SerializedName("auth_token")
    private String authToken;

    @SerializedName("user_id")
    private Long userId;

    @SerializedName("email")
    private String email;

    @SerializedName("firstname")
    private String firstname;

    @SerializedName("lastname")
    private String lastname;

    /** Index of the country in the app's country list, as the sign-up screen sends it. */
    @SerializedName("country")
    private String country;

    @SerializedName("country_iso")
    private String country_iso;

    @SerializedName("oauth_provider")
    private String oauthProvider = "";

    @SerializedName("is_social_account")
    private boolean socialAccount;

    @SerializedName("last_updated_timestamp")
    private Long lastUpdatedTimestamp;

    @SerializedName("eligible_for_pro_trial")
    private Boolean eligibleForProTrial;

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public Long getUserId() {
        return userId;
    }

    public String getEmail() {
        return email;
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

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry_iso() {
        return country_iso;
    }

    public void setCountry_iso(String country_iso) {
        this.country_iso = country_iso;
    }

    public String getOauthProvider() {
        return oauthProvider == null ? "" : oauthProvider;
    }

    public boolean isSocialAccount() {
        return socialAccount;
    }

    public void setSocialAccount(boolean socialAccount) {
        this.socialAccount = socialAccount;
    }

    public Long getLastUpdatedTimestamp() {
        return lastUpdatedTimestamp;
    }

    public void setLastUpdatedTimestamp(Long lastUpdatedTimestamp) {
        this.lastUpdatedTimestamp = lastUpdatedTimestamp;
    }

    public Boolean getEligibleForProTrial() {
        return eligibleForProTrial;
    }

    public void setEligibleForProTrial(Boolean eligibleForProTrial) {
        this.eligibleForProTrial = eligibleForProTrial;
    }
}
