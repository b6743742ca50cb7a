/*
 * Jackson-mapped response that holds a user's email under the key user and their entries under the
 * key onewords.
 */
package com.elnevia.android.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ActiveOneWordsResponse extends ApiEntity {

    @JsonProperty("user")
    String userEmail;

    @JsonProperty("onewords")
    List<StatementEntry> statement;


    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public List<StatementEntry> getStatement() {
        return statement;
    }

    public void setStatement(List<StatementEntry> statement) {
        this.statement = statement;
    }

    /**
     * Gives 0 when onewords was absent or null, so callers need no null check.
     */
    public int numberOfOneWords(){
        if(statement != null){
            return statement.size();
        }
        return 0;
    }
}
