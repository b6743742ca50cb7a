/*
 * Jackson-mapped privacy settings for a one word: flags for private, password access and user-list
 * access, plus the list of permitted users. The flags arrive as strings, and the is methods treat
 * only "1" as true.
 */
package com.elnevia.android.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class PrivacyResponse extends ApiEntity {

    @JsonProperty("private")
    private String privateOneWord;

    @JsonProperty("access_password")
    private String allowAccessWithPassword;

    @JsonProperty("access_users")
    private String allowAccessToUsers;


    @JsonProperty("access_list")
    private List<String> permittedUsers;

    public String getPrivateOneWord() {
        return privateOneWord;
    }

    public void setPrivateOneWord(String privateOneWord) {
        this.privateOneWord = privateOneWord;
    }

    public String getAllowAccessWithPassword() {
        return allowAccessWithPassword;
    }

    public void setAllowAccessWithPassword(String allowAccessWithPassword) {
        this.allowAccessWithPassword = allowAccessWithPassword;
    }

    public String getAllowAccessToUsers() {
        return allowAccessToUsers;
    }

    public void setAllowAccessToUsers(String allowAccessToUsers) {
        this.allowAccessToUsers = allowAccessToUsers;
    }

    public List<String> getPermittedUsers() {
        return permittedUsers;
    }

    public void setPermittedUsers(List<String> permittedUsers) {
        this.permittedUsers = permittedUsers;
    }

    /**
     * Null, "0" and "true" all give false; the comparison is called on the literal, so a null
     * field causes no exception.
     */
    public boolean isPrivate(){
        return "1".equals(privateOneWord);
    }

    public boolean isAllowedAccessByUserList(){
        return "1".equals(allowAccessToUsers);
    }

    public boolean isAllowedAccessByPassword(){
        return "1".equals(allowAccessWithPassword);
    }

    /**
     * Needs access_list to be present; a null list throws instead of answering false.
     */
    public boolean hasPermittedUsers(){
        return !permittedUsers.isEmpty();
    }
}
