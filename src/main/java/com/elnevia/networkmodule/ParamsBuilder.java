/*
 * Static helpers that turn user, saved-location, search-history and shared-list inputs into
 * request parameter maps keyed by the wire names declared below. Every builder allocates a new
 * HashMap per call, so the caller owns the result and may add to it. Values are boxed Objects, so
 * numbers keep their types: coordinates as Double, the newsletter flag as Integer, a list id as
 * Long. Some builders add keys only when a condition holds: sign-up picks either an OAuth provider
 * or a password pair, label saving drops a zero list id, and list copying drops null arguments.
 */
package com.elnevia.networkmodule;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ParamsBuilder {

    private static final String PARAM_FIRSTNAME = "firstname";
    private static final String PARAM_LASTNAME = "lastname";
    private static final String PARAM_UPDATE_FIRSTNAME = "new-firstname";
    private static final String PARAM_UPDATE_LASTNAME = "new-lastname";
    private static final String PARAM_UPDATE_COUNTRY = "new-country";
    private static final String PARAM_EMAIL = "email";
    private static final String PARAM_PASSWORD = "password";
    private static final String PARAM_PASSWORD_CONFIRMATION = "password_confirmation";
    private static final String PARAM_NEWSLETTER = "newsletter";
    private static final String PARAM_COUNTRY = "country";
    private static final String PARAM_LANGUAGE = "language";
    private static final String PARAM_OAUTH_PROVIDER = "oauth_provider";
    private static final String PARAM_THREE_WORD_ADDRESS = "three_word_address";
    private static final String PARAM_LATITUDE = "lat";
    private static final String PARAM_LONGITUDE = "lng";
    private static final String PARAM_COUNTRY_CODE = "country_code";
    private static final String PARAM_LOCATION_LABEL = "label";
    private static final String PARAM_SHARE_TYPE = "share_type";
    private static final String PARAM_ID = "id";
    private static final String PARAM_AUTH_TOKEN = "auth_token";
    private static final String PARAM_SAVED_LIST_ID = "saved_location_list_id";
    private static final String PARAM_SHARED_LIST_ID = "saved_location_shared_list_id";
    private static final String PARAM_COLLAB_PERMISSION = "collaborator_permission";
    /**
     * Holds the same wire key as PARAM_SAVED_LIST_ID, so maps built with either constant use the
     * identical "saved_location_list_id" key.
     */
    private static final String PARAM_LIST_ID = "saved_location_list_id";
    private static final String PARAM_LIST_LABEL = "list_label";
    private static final String PARAM_MERGE_LISTS = "merge_lists";
    private static final String PARAM_LOCATION_TYPE = "location_type";

    private static final String PARAM_UPDATE_EXISTING_PASSWORD = "existing_password";

    private static final String PARAM_UPDATE_PASSWORD = "new_password";
    private static final String PARAM_UPDATE_PASSWORD_CONFIRM = "new_password_confirmation";
    private static final String PARAM_UPDATE_SEARCH_WORD = "search";
    private static final String PARAM_UPDATE_SEARCH_RESULT = "result";
    private static final String PARAM_REGISTRATION_TOKEN = "registration-token";

    /**
     * Fixed permission sent by buildCreateCollaboratorParams, so every collaborator added through
     * it gets this single role; callers cannot choose another.
     */
    private static final String VALUE_COLLAB_PERMISSION = "viewer";

    /**
     * Sign-up sends the newsletter choice as these integers rather than as a boolean.
     */
    private static final int VALUE_NO_NEWSLETTER = 0;
    private static final int VALUE_GET_NEWSLETTER = 1;

    public static Map<String, Object> buildLoginParams(final String email,
                                                       final String password) {

        final Map<String, Object> params = new HashMap<>();
        params.put(PARAM_EMAIL, email);
        params.put(PARAM_PASSWORD, password);
        return params;
    }

    /**
     * The result holds either an OAuth provider or a password pair, never both.
     */
    public static Map<String, Object> buildSignUpParams(final String firstName,
                                                        final String lastName,
                                                        final String email,
                                                        final String password,
                                                        final String country,
                                                        final boolean newsletter,
                                                        final String language,
                                                        final String provider) {

        final Map<String, Object> params = new HashMap<>();
        params.put(PARAM_FIRSTNAME, firstName);
        params.put(PARAM_LASTNAME, lastName);
        params.put(PARAM_EMAIL, email);

        // TextUtils.isEmpty treats both null and "" as empty. A non-empty provider means the
        // password argument is ignored and no password keys are sent; otherwise the same password
        // fills both the password and confirmation keys.
        if (!TextUtils.isEmpty(provider)) {
            params.put(PARAM_OAUTH_PROVIDER, provider);
        } else {
            params.put(PARAM_PASSWORD, password);
            params.put(PARAM_PASSWORD_CONFIRMATION, password);
        }

        params.put(PARAM_COUNTRY, country);
        // Maps true to 1 and false to 0, boxed as Integer.
        params.put(PARAM_NEWSLETTER, (newsletter) ? VALUE_GET_NEWSLETTER : VALUE_NO_NEWSLETTER);
        params.put(PARAM_LANGUAGE, language);
        return params;
    }

    /**
     * Coordinates go in as raw doubles, and locationType as a boxed int.
     */
    public static Map<String, Object> buildSaveLabelsParams(final String threeWordAddress,
                                                            final String label,
                                                            final double lat,
                                                            final double lng,
                                                            final String country,
                                                            final int locationType,
                                                            final long locationListId,
                                                            final String authToken) {

        final Map<String, Object> params = new HashMap<>();
        params.put(PARAM_AUTH_TOKEN, authToken);
        params.put(PARAM_THREE_WORD_ADDRESS, threeWordAddress);
        params.put(PARAM_LOCATION_LABEL, label);
        params.put(PARAM_LATITUDE, lat);
        params.put(PARAM_LONGITUDE, lng);
        params.put(PARAM_COUNTRY_CODE, country);
        params.put(PARAM_LOCATION_TYPE, locationType);

        // A list id of 0 means "no list", so the key is left out entirely. For example, 0 produces
        // a map without saved_location_list_id, while 42 adds it as a Long 42.
        if (0 != locationListId) {
            params.put(PARAM_SAVED_LIST_ID, locationListId);
        }

        return params;
    }

    /**
     * Names and country use the "new-" prefixed keys, but email goes under the plain "email" key
     * shared with login and sign-up.
     */
    public static Map<String, Object> buildUpdateUserParams(final String firstName,
                                                            final String lastName,
                                                            final String email,
                                                            final String country,
                                                            final String authToken) {

        final Map<String, Object> params = new HashMap<>();
        params.put(PARAM_AUTH_TOKEN, authToken);
        params.put(PARAM_UPDATE_FIRSTNAME, firstName);
        params.put(PARAM_UPDATE_LASTNAME, lastName);
        params.put(PARAM_EMAIL, email);
        params.put(PARAM_UPDATE_COUNTRY, country);
        return params;
    }

    public static Map<String, Object> buildForgotPasswordParams(final String email) {

        final Map<String, Object> params = new HashMap<>();
        params.put(PARAM_EMAIL, email);
        return params;
    }

    /**
     * Only one new password is accepted and it is written under both the new password and
     * confirmation keys, so the two always match.
     */
    public static Map<String, Object> buildChangePasswordParams(final String oldPassword,
                                                                final String newPassword,
                                                                final String email,
                                                                final String authToken) {
        final Map<String, Object> params = new HashMap<>();
        params.put(PARAM_AUTH_TOKEN, authToken);
        params.put(PARAM_UPDATE_EXISTING_PASSWORD, oldPassword);
        params.put(PARAM_EMAIL, email);
        params.put(PARAM_UPDATE_PASSWORD, newPassword);
        params.put(PARAM_UPDATE_PASSWORD_CONFIRM, newPassword);
        return params;
    }

    public static Map<String, Object> buildSaveToSearchHistoryParams(final String searchWord,
                                                                     final String resultWord,
                                                                     final String email,
                                                                     final String authToken) {
        final Map<String, Object> params = new HashMap<>();
        params.put(PARAM_AUTH_TOKEN, authToken);
        params.put(PARAM_EMAIL, email);
        params.put(PARAM_UPDATE_SEARCH_WORD, searchWord);
        params.put(PARAM_UPDATE_SEARCH_RESULT, resultWord);

        return params;
    }

    /**
     * The list id is passed through as a String under the saved list key, unlike
     * buildSaveLabelsParams, which sends a long.
     */
    public static Map<String, Object> buildCreateSharedListParams(final String listId,
                                                                     final String shareType) {
        final Map<String, Object> params = new HashMap<>();
        params.put(PARAM_SAVED_LIST_ID, listId);
        params.put(PARAM_SHARE_TYPE, shareType);

        return params;
    }

    public static Map<String, Object> buildCreateCollaboratorParams(
            final String listId, final String receiver) {
        final Map<String, Object> params = new HashMap<>();
        // Uses the shared-list id key, not the saved-list key, together with the receiver's email
        // and the fixed viewer permission.
        params.put(PARAM_SHARED_LIST_ID, listId);
        params.put(PARAM_EMAIL, receiver);
        params.put(PARAM_COLLAB_PERMISSION, VALUE_COLLAB_PERMISSION);

        return params;
    }

    public static Map<String, Object> buildMakeACopySharedListParams(final String listId,
                                                                     final String listLabel,
                                                                     final Integer collaborationId) {
        final Map<String, Object> params = new HashMap<>();
        params.put(PARAM_LIST_ID, listId);
        // Only null is checked, so an empty label is still sent; a null label or null
        // collaboration id omits that key.
        if (listLabel != null) {
            params.put(PARAM_LIST_LABEL, listLabel);
        }
        if (collaborationId != null) {
            // The collaboration id is sent under the merge_lists key.
            params.put(PARAM_MERGE_LISTS, collaborationId);
        }
        return params;
    }

    /**
     * Unlike the other builders this returns a String-valued map, and its key uses a hyphen rather
     * than an underscore.
     */
    public static Map<String, String> buildRegistrationToken(final String token) {
        final Map<String, String> params = new HashMap<>();
        params.put(PARAM_REGISTRATION_TOKEN, token);
        return params;
    }
}
