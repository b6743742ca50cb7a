package com.elnevia.android.models;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The answer to an account update (update-user): its status, or an error.
 */
public class UpdateUserResponse extends ApiEntity {
}
