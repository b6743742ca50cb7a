/*
 * Shared string constants for the connector. They cover slash-prefixed paths, the keys of
 * parameters that go with them, two account status values and a set of wearos_-prefixed
 * identifiers. Both ends must use identical strings, because each comparison is exact and
 * case-sensitive.
 */
package com.elnevia.wearconnector

// Paths
const val PATH_SAVED_PLACES_LIST = "/saved-places-list"
/**
 * The -list and -get forms of a path are different strings, so the sender and the receiver must
 * agree on which one they use.
 */
const val PATH_GET_SAVED_PLACES = "/saved-places-get"

const val PATH_SAVED_LISTS_LIST = "/saved-lists-list"
const val PATH_GET_SAVED_LISTS = "/saved-lists-get"
const val PATH_GET_OWNED_LISTS = "/owned-lists-get"

// params
const val PARAM_KEY_LIST = "list"
const val PARAM_KEY_THREE_WORD_ADDRESS = "three_word_address"
/**
 * These keys are upper-case, unlike the lower-case keys just above, so they are not
 * interchangeable with them.
 */
const val PARAM_SAVED_LISTS = "SAVED_LISTS"
const val PARAM_SAVED_LOCATIONS = "SAVED_LOCATIONS"
const val PARAM_TIME = "TIME"
const val PARAM_LIST_ID = "LIST_ID"

const val PATH_OPEN_PHONE_COMPASS = "/open-phone-compass"
const val PATH_PHONE_COMPASS_RUNNING = "/phone-compass-running"
const val PATH_ACCOUNT_STATUS = "/account-status"

const val PATH_LOCATION_SAVED = "/location-saved"
const val PATH_SAVE_LOCATION = "/save-location"
const val PATH_SHARE = "/share"
const val PATH_ANALYTICS = "/send-analytics"

const val PARAM_EVENT_KEY = "EVENT_KEY"

/**
 * Only these two exact spellings are defined; any other value matches neither.
 */
const val ACCOUNT_STATUS_LOGGED_IN = "loggedIn"
const val ACCOUNT_STATUS_LOGGED_OUT = "loggedOut"

const val WEAR_LOCATION_OPTIONS = "wearos_location_options"
const val WEAR_LOCATION = "wearos_location"
const val WEAR_3WA_SHARE = "wearos_3wa_share"
/**
 * This value has no underscore between "saved", "to" and "list", unlike its neighbours, so reuse
 * the constant rather than retyping the string.
 */
const val WEAR_3WA_SAVED_TO_LIST = "wearos_3wasavedtolist"
const val WEAR_3WA_SHARE_SEND_TO_PHONE = "wearos_3wa_share_send_to_phone"
const val WEAR_CONNECT = "wearos_connect"
const val WEAR_NAVIGATE_COMPASS = "wearos_3wa_navigate_compass"
const val WEAR_NAVIGATE_GMAPS = "wearos_3wa_navigate_googlemaps"
