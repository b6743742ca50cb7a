package com.elnevia.android.models;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The answer to a share by email (share).
 */
public class ShareByEmailResponse extends ApiEntity {
}
