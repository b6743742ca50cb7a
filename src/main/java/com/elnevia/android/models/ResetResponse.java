package com.elnevia.android.models;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The answer to a password reset request (reset-password).
 */
public class ResetResponse extends ApiEntity {
}
