package com.elnevia.android.models;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The answer to a sign-up (signup): status "verify" when the account waits for its email to be confirmed, or an error.
 */
public class SignupResponse extends ApiEntity {
}
