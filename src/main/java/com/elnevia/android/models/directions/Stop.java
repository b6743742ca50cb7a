package com.elnevia.android.models.directions;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A transit stop of the directions API.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Stop {
}
