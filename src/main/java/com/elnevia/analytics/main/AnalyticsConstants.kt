/*
 * Defines string constants only: an unnamed companion object plus four nested objects (Values,
 * UserProperties, Events and Parameters), each holding nothing but const val String fields. Going
 * by their grouping, the strings are analytics event names, the keys of parameters attached to
 * those events, and a few fixed parameter values. Nothing here runs logic, holds mutable state or
 * needs calls in any order; callers read the fields by qualified name. Several constants under
 * different names share the same literal, so code that compares by value cannot tell those names
 * apart.
 */
package com.elnevia.analytics.main

/**
 * The class declares no instance members, so an instance would carry nothing. All access goes
 * through the companion object, as AnalyticsConstants.NAME, or through a nested object, as
 * AnalyticsConstants.Events.NAME.
 */
class AnalyticsConstants {
    /**
     * Every field in this block is a const val, so Kotlin copies the literal into each place that
     * reads it at compile time. Changing a value here only reaches code that is recompiled against
     * the new value.
     */
    companion object {

        /**
         * Keys prefixed PARAM_ name parameters rather than events. A key is matched as an exact,
         * case-sensitive string, so renaming the literal effectively creates a new key rather than
         * altering the old one.
         */
        const val PARAM_BUTTON = "button"
        const val PARAM_USER_ID = "user_id"

        const val PARAM_ACCURACY = "accuracy"

        const val PARAM_COUNTRY = "country"

        /**
         * Only the key is fixed here; the type and unit of the value sent with it are chosen by
         * whichever caller uses it.
         */
        const val PARAM_DURATION_UNTIL_GPS = "duration_until_gps"

        const val PARAM_LABEL = "label"

        const val PARAM_LANG = "lang"

        const val PARAM_SAVE_METHOD = "save_method"

        /**
         * The literal "search_term" does not contain "suggestion", and it equals SEARCH_TERM
         * further down. Editing one of the two leaves the other unchanged.
         */
        const val PARAM_SEARCH_SUGGESTION_TERM = "search_term"

        const val PARAM_SLIDE_NUMBER = "slide"

        /**
         * The value is the bare word "title", without any slide prefix, unlike the name of the
         * constant.
         */
        const val PARAM_SLIDE_TITLE = "title"

        /**
         * Same literal as THREE_WORD_ADDRESS in the geolocate block, so the two are
         * interchangeable wherever a string comparison is made.
         */
        const val PARAM_THREE_WORD_ADDRESS = "three_word_address"

        /**
         * "url" is also the value of Parameters.DEEPLINK_URL, so both constants produce one
         * identical key.
         */
        const val PARAM_URL = "url"

        const val PARAM_ERROR = "error"

        const val PARAM_RANK = "rank"

        const val PARAM_PRECISE_LOCATION_ENABLED = "precise_location_enabled"

        const val PARAM_REWARDED_AD_OPTION_SHOWN = "rewarded_ad_option_shown"

        /**
         * Unlike the snake_case keys around it, this literal is camelCase and ends in "Km". Exact
         * matching means a consumer must use this casing.
         */
        const val PARAM_FOCUS_DISTANCE = "distanceToFocusKm"

        // push params

        const val PARAM_OPT_IN = "opt_in"

        // share list params

        const val PARAM_PRO_PAYWALL_DUPLICATE_LIST = "pro_paywall_duplicate_list"

        /**
         * These share-list keys mix styles. "emails_num" and "link_type" carry no list prefix,
         * while "shared_list_id" and "new_list_id" do.
         */
        const val PARAM_SHARE_LIST_EMAILS_NUM = "emails_num"

        const val PARAM_SHARE_LIST_LINK_TYPE = "link_type"

        const val PARAM_SHARE_LIST_ID = "shared_list_id"

        const val PARAM_SHARE_LIST_NEW_LIST_ID = "new_list_id"

        /**
         * Same literal as SOURCE_LIST_ID near the end of the companion block.
         */
        const val PARAM_SOURCE_LIST_ID = "source_list_id"

        const val PARAM_EMAIL = "email"

        const val PARAM_LIST = "list"

        //separator
        const val PARAM_SEPARATOR_TYPE = "separator_type"

        /**
         * This holds a value ("text") rather than a key, even though it sits among the keys.
         */
        const val SEARCH_MODE_TEXT = "text"

        /**
         * The key "pillaction" is followed by three PILL_ACTION_ values. Those values equal
         * TAG_SAVE, TAG_SHARE and TAG_NAVIGATE in the tags block, and "share" is also EVENT_SHARE.
         */
        const val PARAM_PILL_ACTION = "pillaction"

        const val PILL_ACTION_SAVE = "save"

        const val PILL_ACTION_SHARE = "share"

        const val PILL_ACTION_NAVIGATE = "navigate"

        //deeplink

        const val DEEPLINK_TIP_PARAM = "tip"

        //Menu Close
        const val MENU_CLOSE_X = "menu_close_x"
        /**
         * These two literals differ only by the "_x" suffix on MENU_CLOSE_X.
         */
        const val MENU_CLOSE = "menu_close"

        //Events
        const val SHARE_APP_EVENT = "share_app"
        const val EVENT_SIGNUP = "sign_up"
        const val EVENT_LOGIN = "login"
        const val EVENT_SHARE = "share"
        const val EVENT_SEARCH_QUERY = "search"
        /**
         * "value" here equals Parameters.VALUE, so one literal appears under both an event-style
         * name and a parameter name.
         */
        const val EVENT_VALUE = "value"
        /**
         * The retention names are bare "d0_retention" and "d1_retention"; the literals carry no
         * platform prefix, despite the names.
         */
        const val FACEBOOK_D0_RETENTION = "d0_retention"
        const val FACEBOOK_D1_RETENTION = "d1_retention"

        const val APP_NAME = "app_name"

        // Experiments
        const val ACTIVE_EXPERIMENTS_EVENT = "Active Experiments"
        /**
         * These two literals contain a space and capital letters, unlike the lower-case underscore
         * style used elsewhere. Any exact comparison must keep that spelling.
         */
        const val ACTIVE_EXPERIMENTS_PARAM = "Experiments"

        /**
         * The dashboard literals run words together after the first underscore. For example,
         * DASHBOARD_ITEM_TRY_NOW is "dashboard_item_trynow", not "dashboard_item_try_now".
         */
        const val WHATS_NEW = "whats_new"
        const val WHATS_NEW_DISMISS = "whats_new_dismiss"
        const val DASHBOARD_OPENED = "dashboard_opened"
        const val DASHBOARD_CLOSED = "dashboard_closed"
        const val DASHBOARD_ITEM = "dashboard_item"
        const val DASHBOARD_TIP = "dashboard_tip"
        const val DASHBOARD_RESET = "dashboard_reset"
        const val DASHBOARD_ITEM_COMPLETE = "dashboard_item_complete"
        const val DASHBOARD_ITEM_TRY_NOW = "dashboard_item_trynow"
        const val DASHBOARD_ITEM_GO_BACK = "dashboard_item_goback"
        const val DASHBOARD_ALL_ITEMS_COMPLETE = "dashboard_allitems_complete"
        const val ZOOM_OUT_FIRST_TIME = "zoom_out_first_time"
        const val VIEW_GRID_FIRST_TIME = "view_grid_first_time"

        // Congratulations
        const val CONGRATULATIONS_BACK = "congratulations_goback"
        const val CONGRATULATIONS_VIEW_DASHBOARD = "congratulations_viewdashboard"

        const val LANGUAGE_FIRST_OPEN = "language_first_open"
        const val PRIMARY_LANGUAGE_SET = "primary_language_set"
        const val SECONDARY_LANGUAGE_SET = "secondary_language_set"
        const val LANGUAGE_SETTINGS_SECOND_MOVED_VIEW = "second_lang_moved_view"
        /**
         * This PROPERTY_ constant is the only one in the companion block with that prefix; its
         * literal is "lang_3wa".
         */
        const val PROPERTY_MAP_LANGUAGE = "lang_3wa"

        // DEMO SLIDE
        const val RICH_CONTENT_SLIDE_CTA = "richcontent_slide_cta"
        const val RICH_CONTENT_SLIDE_X = "richcontent_slide_x"
        const val RICH_CONTENT_SLIDE_VIEW = "richcontent_slide_view"

        //DEEPLINKS
        const val DEEPLINK_DASHBOARD = "deep_dashboard_opened"
        const val DEEPLINK_PROFILE = "deep_profile"
        const val DEEPLINK_LOGIN = "deep_login"
        const val DEEPLINK_SIGNUP = "deep_signup"
        const val DEEPLINK_CONNECTED_PLATFORMS = "deep_cp"
        const val DEEPLINK_PHOTOS = "deep_photo"
        const val DEEPLINK_SAVED_LOCATIONS = "deep_saved_locations"
        const val DEEPLINK_SHARE_LOCATE_LINK = "deep_locatelink"
        const val DEEPLINK_LANGUAGE_SELECT = "deep_languagelist"
        const val DEEPLINK_LANGUAGE_SETTINGS = "deep_languagescreen"
        const val DEEPLINK_DISPLAY_SETTINGS = "deep_display"
        const val DEEPLINK_WAYS_TO_USE = "deep_waystouse_open"
        const val DEEPLINK_PAYWALL = "deep_paywall"
        const val DEEPLINK_SHARE_APP = "deep_shareapp"
        const val DEEPLINK_3WA = "deep_3wa"
        const val DEEPLINK_CURRENT_LOCATION = "deep_geolocate"
        const val DEEPLINK_SUBSCRIPTION = "deep_subscription"
        const val DEEPLINK_MAP = "deep_map"
        const val DEEPLINK_EXT_3WA = "partner_deep_3wa"
        const val DEEPLINK_EXT_LAT_LNG = "partner_deep_latlong"
        const val DEEPLINK_EXT_GEOLOCATE = "partner_deep_geolocate"
        const val DEEPLINK_NOTIFICATIONS = "deep_notifications"
        const val DEEPLINK_RICH_CONTENT = "deep_rich_content"
        const val DEEPLINK_BROWSER = "deep_browser"
        const val DEEPLINK_WEBVIEW = "deep_urlwebview"
        const val DEEPLINK_LIST = "deep_list"
        const val DEEPLINK_DASHBOARD_ITEM = "deep_dashboard_item"

        //DOWNLOADS
        const val DL_LANGUAGE_DOWNLOAD = "dl_language_download"
        const val DL_UPDATE_ONDEMAND = "dl_triggeredupdate_ondemand"
        const val DL_DOWNLOAD_COMPLETE = "dl_download_complete"
        const val DL_DOWNLOAD_CANCEL = "dl_download_cancel"
        const val DL_CONN_ERROR = "dl_connection_error"
        const val DL_DOWNLOAD_ERROR = "aws_error"
        const val DL_DECLINED_CRITICALUPDATE = "dl_declined_criticalupdate"
        const val DL_DECLINED_NONCRITICAL = "dl_declined_non_criticalupdate"
        const val NO_GPS = "no_gps"

        //PUSH params
        const val PUSH_TITLE = "push_title"
        const val PUSH_MESSAGE = "push_message"
        const val PUSH_ID = "push_id"

        //Ghost detection
        const val GHOST_DETECTION_VERSION = "ghost_detection_version"
        const val GHOST_LIST_COUNT = "ghost_list_count"

        //Local counts
        const val SERVER_LIST_COUNT = "server_list_count"
        /**
         * Local and server counts are separate keys. For example, "local_list_count" and
         * "server_list_count" can be sent side by side for comparison.
         */
        const val LOCAL_LIST_COUNT = "local_list_count"
        const val LOCAL_PENDING_LIST_COUNT = "local_pending_list_count"
        const val LOCAL_FAVORITE_3WA_COUNT = "local_favorite_3wa_count"
        const val SERVER_FAVORITE_3WA_COUNT = "server_favorite_3wa_count"

        // Tags
        const val SEARCH_3WA = "search_3wa"
        /**
         * TAG_SEARCH_3WA on the line after TAG_NAVIGATE repeats SEARCH_3WA exactly ("search_3wa").
         * TAG_SAVE, TAG_SHARE and TAG_NAVIGATE equal the PILL_ACTION_ values.
         */
        const val TAG_SAVE = "save"
        const val TAG_SHARE = "share"
        const val TAG_NAVIGATE = "navigate"
        const val TAG_SEARCH_3WA = "search_3wa"

        // App events
        //MENU
        const val MENU_PROFILE = "menu_profile"
        /**
         * Menu literals start with "menu_" and mostly drop word separators, e.g.
         * "menu_helpandsupport". MENU_FAQ keeps capitals ("menu_FAQs"), which exact matching
         * preserves.
         */
        const val MENU_HELP_AND_SUPPORT = "menu_helpandsupport"
        const val MENU_CONNECTED_PLATFORMS = "menu_cp"
        const val MENU_MY_LOCATIONS = "menu_savedlocations"
        const val MENU_LOCATE_LINK = "menu_locatelink"
        const val MENU_LANGUAGE = "menu_language"
        const val MENU_PRODUCTS = "menu_products"
        const val MENU_PHOTO = "menu_photo"
        const val MENU_SETTINGS = "menu_settings"
        const val MENU_SETTINGS_HIDE_ADS = "menu_settings_hide_ads"
        const val MENU_SETTING_DATA_PREFERENCES = "menu_settings_datapreferences"
        const val MENU_TUTORIAL = "menu_tutorial"
        const val MENU_ORDER_SIGN = "menu_ordersign"
        const val MENU_BUSINESS = "menu_business"
        const val MENU_PRO = "menu_pro"
        const val MENU_DEVELOP = "menu_develop"
        const val MENU_TWITTER = "menu_twitter"
        const val MENU_INSTAGRAM = "menu_instagram"
        const val MENU_FAQ = "menu_FAQs"
        const val MENU_PRESS = "menu_press"
        const val MENU_SUPPORT = "menu_support"
        const val MENU_SUPPORT_WHATSAPP = "menu_support_whatsapp"
        const val MENU_TERMS = "menu_terms"
        const val MENU_PRIVACY = "menu_privacy"
        const val MENU_PRIVACY_AND_TERMS = "menu_privacyandterms"
        const val MENU_SHARE_APP = "menu_shareapp"
        /**
         * The bare "settings" has no menu_ prefix, unlike the block above it.
         */
        const val SETTINGS = "settings"

        /**
         * SCREEN_ literals are plain names; "share_settings" is also the value of SHARE_SETTINGS
         * in the share-settings block.
         */
        const val SCREEN_SIGNUP = "signup"
        const val SCREEN_SIGNIN = "signin"
        const val SCREEN_FORGOT_PASSWORD = "forgot_password"
        const val SCREEN_LANGUAGE_SELECTION = "language_selection"
        const val SCREEN_SHARE_SETTINGS = "share_settings"
        const val SCREEN_COMPASS = "compass"
        const val SCREEN_ACCOUNT_EDIT = "account_edit"
        const val SCREEN_CHANGE_PASWORD = "change_password"

        /**
         * Literals are formed as "continue_", then a provider letter or word, then "login" or
         * "join". For example, "continue_g_join".
         */
        const val CONTINUE_FB_LOGIN = "continue_fb_login"
        const val CONTINUE_G_LOGIN = "continue_g_login"
        const val CONTINUE_EMAIL_LOGIN = "continue_email_login"
        const val CONTINUE_FB_JOIN = "continue_fb_join"
        const val CONTINUE_G_JOIN = "continue_g_join"
        const val CONTINUE_EMAIL_JOIN = "continue_email_join"
        const val MENU_LOGIN = "menu_login"
        const val EMAIL_SIGNUP = "email_signup"
        const val MARKETING_PUSH = "marketing_push"
        const val API_ERROR = "api_error"
        const val EXPORT_CSV_LIST = "exportcsv_list"
        const val EXPORT_CSV_ALL_SAVED = "exportcsv_allsaved"
        const val DELETE_ACCOUNT = "delete_account"
        const val SAVE_ACCOUNT = "save_account"

        // First open
        const val FIRST_OPEN_CONTINUE_FB = "firstopen_continue_fb"
        const val FIRST_OPEN_CONTINUE_G = "firstopen_continue_g"
        const val FIRST_OPEN_EMAIL_SIGNUP = "firstopen_email_signup"
        const val FIRST_OPEN_JOIN = "firstopen_join"
        const val FIRST_OPEN_JOIN_DISMISS = "firstopen_join_dismiss"
        const val FIRST_OPEN_LOG_IN_EMAIL = "firstopen_log_in_email"


        // Map provider options
        const val MAP_PROVIDER_EVENT = "mapprovider_set"
        const val MAP_PROVIDER_OPEN_EVENT = "mapprovider_open"
        const val MAP_PROVIDER_PARAM = "provider"
        const val MAPBOX_EVENT = "mapbox"
        const val GOOGLE_MAPS_EVENT = "google maps"
        const val DIRECTIONS_EVENT = "directions"
        const val SATTELITE_MAP_EVENT = "view_satellite_map"
        const val STREET_MAP_EVENT = "view_street_map"
        /**
         * The two MAPTYPE_PREF_ literals start with "maptype_", while the view events above them
         * start with "view_".
         */
        const val MAPTYPE_PREF_NORMAL = "maptype_map"
        const val MAPTYPE_PREF_SAT = "maptype_satellite"

        // Geolocate options
        const val GEOLOCATE_EVENT = "geolocate"
        const val GEOLOCATE_ON_APP_OPEN_EVENT = "geolocate_on_app_open"
        /**
         * Identical to PARAM_THREE_WORD_ADDRESS near the top of the companion block.
         */
        const val THREE_WORD_ADDRESS = "three_word_address"

        // Map view
        const val SHARE_MAP_VIEW = "map_view"

        //LOGOUT
        const val LOGOUT_EVENT = "logout"

        //Search Events
        const val VIEW_SEARCH_EVENT = "view_search"
        const val VIEW_SEARCH_CLOSE_EVENT = "view_search_close"
        const val CLEAR_RECENT = "clear_recent"

        //Navigate Events
        const val VIEW_NAVIGATE_EVENT = "view_nav"

        //Save Events
        const val VIEW_SAVE = "view_save"

        //Share Events
        const val VIEW_SHARE_EVENT = "view_share"
        const val VIEW_SHARE_APP_EVENT = "view_share_app"
        const val SHARE_LOCATE_LINK_EVENT = "share_locatelink"

        //ZERO RESULT SEARCHES
        const val ZERO_SEARCH_RESULT = "search_zeroresults"
        /**
         * This literal is longer and descriptive, "search_nolocation_for_distance", alongside the
         * short "search_zeroresults".
         */
        const val SEARCH_NO_DISTANCE = "search_nolocation_for_distance"

        //LOCATION ERRORS
        const val GEOLOCATE_LOCATION_OFF = "geolocate_locationoff"
        const val GEOLOCATE_POOR_GPS = "geolocate_poorgps"
        const val GEOLOCATE_VERY_POOR_GPS = "geolocate_verypoorgps"
        /**
         * SEARCH_LABEL sits under the location-error heading but carries a "search_" literal.
         */
        const val SEARCH_LABEL = "search_label"

        //CLIPBOARD PARAMS
        const val INPUT = "input"
        const val OUTPUT = "output"

        //Zero search suggestions
        const val SEARCH_SUGGESTION_RESULT = "didyoumean_result"
        /**
         * Same literal as PARAM_SEARCH_SUGGESTION_TERM.
         */
        const val SEARCH_TERM = "search_term"

        //DISTANCE
        const val DISTANCE_AWAY = "distance_away"
        /**
         * This is the text "-1", not a number. It only equals another String holding those two
         * characters, never an Int.
         */
        const val DISTANCE_AWAY_LOCATION_UNKNOWN = "-1"

        //Distance Separator
        const val DISTANCE_SEPARATOR_CHANGED = "separator_preference_changed"

        //DISTANCE UNITS
        const val DISTANCE_UNITS_MI = "units_miles"
        const val DISTANCE_UNITS_KM = "units_kilometre"

        const val DELETE_LABEL = "delete_label"
        /**
         * "code" and "description" are generic keys with no group prefix, so any event may reuse
         * them.
         */
        const val CODE = "code"
        const val DESCRIPTION = "description"

        //Copy events
        const val COPY_EVENT = "copy_3wa"
        const val COPY_ICON_EVENT = "copy_icon_3wa"

        //Saved locations
        const val REMOVE_SAVED_LOCATION = "remove_saved_location"
        /**
         * All save-location literals begin with "save_location", except SAVE_METHOD_REWARDED_AD
         * ("rewarded_ad") and the two SAVED_ entries ("saved_delete", "saved_show").
         */
        const val SAVE_LOCATION = "save_location"
        const val SAVE_LOCATION_PRO_LIMIT = "save_location_pro_limit"
        const val SAVE_LOCATION_FREE_LIMIT = "save_location_free_limit"
        const val SAVE_LOCATION_FREE_LIMIT_CLOSE = "save_location_free_limit_close"
        const val SAVE_LOCATION_LISTS_SYNC_MISMATCH = "save_location_lists_sync_mismatch"
        const val SAVE_LOCATION_REWARDED_AD_CLICK = "save_location_rewarded_ad_click"
        const val SAVE_LOCATION_REWARDED_AD_REWARD_EARNED = "save_location_rewarded_ad_reward_earned"
        const val SAVE_LOCATION_REWARDED_AD_CANCEL = "save_location_rewarded_ad_cancel"
        const val SAVE_LOCATION_REWARDED_AD_NA_ERROR = "save_location_rewarded_ad_na_error"
        const val SAVE_METHOD_REWARDED_AD = "rewarded_ad"
        const val SAVED_DELETE = "saved_delete"
        const val SAVED_SHOW = "saved_show"


        const val ACCOUNT_ID = "account_id"
        /**
         * The literal keeps the full phrase "approximate_location_banner_settings".
         */
        const val APPROXIMATE_LOCATION_BANNER_SETTINGS = "approximate_location_banner_settings"

        // Clipping
        const val CLIPPING_ADD = "clipping_add"
        const val CLIPPING_REMOVE = "clipping_remove"
        const val CLIPPING_RESET = "clipping_reset"
        const val CLIPPING_SHOW_RESULTS = "clipping_show_results"
        const val CLIPPING_HIDE_RESULTS = "clipping_hide_results"
        /**
         * "countrycode" is distinct from PARAM_COUNTRY ("country"); the two keys never match each
         * other.
         */
        const val CLIPPING_CC_PARAM = "countrycode"

        // New category
        const val ADD_NEW_LIST = "add_new_list"
        const val ADD_NEW_LIST_SUBMIT = "add_new_list_submit"
        const val LIST_RENAME = "list_rename"
        const val LIST_RENAME_SUBMIT = "list_rename_submit"
        const val LIST_DELETE = "list_delete"

        const val LIST_ENTRY_CHANGE = "list_entry_change"
        const val LIST_ENTRY_DELETE = "list_entry_delete"
        const val LIST_ENTRY_SHARE = "list_entry_share"
        const val LIST_ENTRY_EDIT = "list_entry_edit"

        //Share list events
        const val SHARE_LIST_OFF = "share_list_off"
        const val SHARE_LIST_SHOW = "shared_show"
        const val SHARE_LIST_SHARE = "shared_share"
        const val SHARE_LIST_SAVE = "shared_save"
        const val SHARE_LIST_DIRECTIONS = "shared_directions"
        const val SHARE_LIST_PUBLIC = "share_public_link"
        const val SHARE_LIST_PUBLIC_FORWARD = "shareforward_public_link"
        const val SHARE_LIST_INVITE = "share_invite_link"
        const val SHARE_LIST_ADD_EMAIL = "add_email"
        const val SHARE_LIST_REMOVE_EMAIL = "remove_email"
        const val SHARE_LIST_PERMISSIONS_SHEET = "share_list_permissionsheet"
        const val SHARE_LIST_PERMISSIONS_SHEET_PRIVATE = "share_list_permissionsheet_private"
        const val SHARE_LIST_PERMISSIONS_SHEET_PUBLIC = "share_list_permissionsheet_public"
        const val SHARE_LIST_PERMISSIONS_SHEET_COPY_LINK = "share_list_permissionsheet_copylink"
        const val SHARE_LIST_SCREEN_OPEN = "open_share_list_screen"
        const val SHARE_LIST_OPEN = "open_shared_list"
        const val SHARE_LIST_SEND_COPY = "send_a_copy"
        const val SHARE_LIST_CREATE_COPY = "create_a_copy"
        const val SHARE_LIST_FOLLOW_LIST = "follow_list"
        const val SHARE_LIST_VIEW = "list_view"
        const val SHARE_LIST_OPEN_LINK = "open_link"

        //Photo Events
        const val PHOTO_COLOUR = "photo_colour"
        const val PHOTO_STICKER = "photo_sticker"
        const val PHOTO_REFINE = "photo_refine"
        const val PHOTO_SAVE = "photo_save"
        const val PHOTO_SHARE = "photo_share"
        const val PHOTO_CAPTURE = "photo_capture"
        const val PHOTO_CANCEL_SAVE = "photo_cancel_save"
        const val PHOTO_CANCEL_DISCARD = "photo_cancel_discard"
        /**
         * The PALLETE_ literals use the same spelling as the constant names, "pallete_open" and so
         * on. Matching depends on that exact spelling.
         */
        const val PALLETE_OPEN = "pallete_open"
        const val PALLETE_SELECT_COLOUR = "pallete_selectcolour"
        const val PALLETE_CLOSE = "pallete_close"
        /**
         * PRECISE_LOCATION and the two compass literals sit in the photo block; their literals
         * carry no "photo_" prefix.
         */
        const val PRECISE_LOCATION = "precise_location"
        const val PHOTO_CAMERA_FLIP = "photo_cameraflip"
        const val COMPASS_VIEW = "compass_view"
        const val COMPASS_ARRIVED = "compass_arrived"

        // Settings prompt
        const val PRECISE_LOCATION_DONT_ALLOW = "precise_location_dont_allow"
        /**
         * The two precise-location prompt literals differ only in their last words, "dont_allow"
         * versus "allow_once".
         */
        const val PRECISE_LOCATION_ALLOW_ONCE = "precise_location_allow_once"

        const val COMPASS_PRECISE_LOCATION_PROMPT = "compass_precise_location_prompt"
        const val COMPASS_CALIBRATE_VIEW = "compass_calibrate_view"
        const val COMPASS_CALIBRATE_DONT_ASK_AGAIN = "compass_calibrate_dont_ask_again"
        const val COMPASS_CALIBRATE_DONE = "compass_calibrate_done"
        const val SHOW_PROMPT_SATELLITE = "prompt_satellite"
        const val PRESS_PROMPT_SATELLITE = "prompt_satellite_press"

        const val COMPASS_TIP = "compass_tip"
        const val COMPASS_BACK_TO_MAP = "compass_back_to_map"
        const val BACK_TO_LIST = "back_to_list"
        const val BACK_TO_LIST_CLOSE = "back_to_list_close"
        const val PROMPT_NAVIGATE = "prompt_navigatethensave"
        const val PROMPT_NAVIGATE_SAVE = "prompt_navigatethensave_save"
        /**
         * The literal ends in "_dimiss" as written. A consumer looking for "_dismiss" would not
         * match it.
         */
        const val PROMPT_NAVIGATE_DISMISS = "prompt_navigatethensave_dimiss"
        const val COMPASS_PROMPT_SAVE = "compass_prompt_save"
        /**
         * Block and request literals have no shared prefix. Each is two or three words, e.g.
         * "block_request" and "request_access_yes".
         */
        const val BLOCK_REQUEST = "block_request"
        const val BLOCK_PENDING = "block_pending"
        const val UNBLOCK_USER = "unblock_user"
        const val REQUEST_ACCEPT = "request_accept"
        const val REQUEST_REJECT = "request_reject"
        const val REQUEST_ACCESS_PROMPT = "request_access_prompt"
        const val REQUEST_ACCESS_CLOSE = "request_access_close"
        const val REQUEST_ACCESS_YES = "request_access_yes"
        const val COMPASS_PROMPT_SHARE = "compass_prompt_share"
        const val AP_3WA_TAP = "ap_3wa_tap"
        const val AP_LIST_CHANGE = "ap_list_change"

        // Wear OS prompt
        const val PROMPT_WEAROS = "prompt_wearos"
        /**
         * The open and dismiss literals both extend "prompt_wearos".
         */
        const val PROMPT_WEAROS_OPEN = "prompt_wearos_open"
        const val PROMPT_WEAROS_DISMISS = "prompt_wearos_dismiss"

        // Square events
        const val SQUARE_PRESS = "square_press"
        const val SQUARE_RECALL = "square_recall"
        /**
         * The saved variants append "_saved" to the plain square literals. For example,
         * "square_press" becomes "square_press_saved".
         */
        const val SQUARE_PRESS_SAVED = "square_press_saved"
        const val SQUARE_RECALL_SAVED = "square_recall_saved"
        const val VIEW_3WA_DETAILS = "view_3wa_details"

        // Photo Import
        const val PHOTO_IMPORT = "photo_import"
        const val PHOTO_IMPORT_NO_LOC = "photo_import_nolatlong"
        /**
         * The literal is "photo_import_success", while the constant name is spelled
         * PHOTO_IMPORT_SUCESS.
         */
        const val PHOTO_IMPORT_SUCESS = "photo_import_success"

        // OCR
        const val OCR_LIVE_SCAN_ON = "ocr_live_scan_on"
        const val OCR_LIVE_SCAN_OFF = "ocr_live_scan_off"
        const val OCR_NO_RESULT_FOUND = "ocr_no_result_found"
        const val OCR_PHOTO_CAPTURE = "ocr_photo_capture"
        const val OCR_PHOTO_IMPORT = "ocr_photo_import"
        const val OCR_RESULT_SELECT = "ocr_result_select"
        const val OCR_RESULT_SELECT_ALL = "ocr_result_select_all"
        const val OCR_RESULT_DESELECT = "ocr_result_deselect"
        const val OCR_RESULT_DESELECT_ALL = "ocr_result_deselect_all"
        const val OCR_RESULT_LIVE_SCAN = "ocr_result_live_scan"
        const val OCR_RESULT_PHOTO_CAPTURE = "ocr_result_photo_capture"
        const val OCR_RESULT_PHOTO_IMPORT = "ocr_result_photo_import"
        const val OCR_SELECT_NAVIGATE = "ocr_select_navigate"
        const val OCR_SELECT_SAVE = "ocr_select_save"
        const val OCR_SELECT_SHARE = "ocr_select_share"
        const val OCR_TRY_AGAIN = "ocr_try_again"

        // Text to speech
        const val READ_ALOUD_PRESS = "readaloud_press"
        const val READ_ALOUD_ENABLED = "readaloud_enabled"
        const val READ_ALOUD_DISABLED = "readaloud_disabled"
        /**
         * Read-aloud literals join the first two words, as in "readaloud_press".
         */
        const val READ_ALOUD_TURN_IT_UP = "readaloud_turn_it_up"

        //DEFAULT MESSAGE
        const val DEFAULT_W3W_MESSAGE = "default_3wa_message"
        /**
         * The use and back literals extend "default_3wa_message".
         */
        const val DEFAULT_W3W_MESSAGE_USE = "default_3wa_message_use"
        const val DEFAULT_W3W_MESSAGE_BACK = "default_3wa_message_back"

        //API IO
        const val API_SAVE_UNAVAILABLE = "api_save_unavailable"

        const val OPEN_URL = "open_url"

        //Pro Analytics
        const val PRO_PAYWALL_HIDE_ADS = "pro_paywall_hide_ads"
        const val PRO_PAYWALL_MAP_PROVIDER_EVENT = "pro_paywall_mapprovider_set"
        const val PRO_PAYWALL_OCR_LIVE_SCAN = "pro_paywall_ocr_live_scan"
        const val PRO_PAYWALL_OCR_PHOTO_IMPORT = "pro_paywall_ocr_photo_import"
        const val PRO_PAYWALL_SAVE_LOCATION_LIMIT = "pro_paywall_save_location_limit"

        /**
         * JOIN_PAGE_ names map to "join_upsell" literals, so the name and the literal differ.
         */
        const val JOIN_PAGE_OPENED = "join_upsell"
        const val JOIN_PAGE_DISMISSED = "join_upsell_dismiss"

        //PRO EVENT LOCATIONS
        const val PRO_PAYWALL_SETTINGS_DISPLAY_BNG = "pro_paywall_settings_display_bng_en"
        const val PRO_PAYWALL_SETTINGS_DISPLAY_LAT_LONG = "pro_paywall_settings_display_latlong_dd"
        const val PRO_PAYWALL_SHARE_SETTINGS_BNG = "pro_paywall_settings_share_bng_en"
        const val PRO_PAYWALL_SHARE_SETTINGS_LAT_LONG = "pro_paywall_settings_share_latlong_dd"

        //SHARE SETTINGS
        const val SHARE_SETTINGS = "share_settings"
        /**
         * Share-setting literals are short values such as "3wa" and "weblink".
         * SHARE_SETTINGS_LABEL equals PARAM_LABEL ("label").
         */
        const val SHARE_SETTINGS_3WA = "3wa"
        const val SHARE_SETTINGS_LABEL = "label"
        const val SHARE_SETTINGS_WEBLINK = "weblink"
        const val SHARE_SETTINGS_EXPLAINER = "explainer"
        const val SHARE_SETTINGS_LATLNG_DD = "latlong_dd"
        const val SHARE_SETTINGS_LATLNG_DMS = "latlong_dms"
        const val SHARE_SETTINGS_LATLONG_DDM = "latlong_ddm"
        const val SHARE_SETTINGS_ANOTHERLANGUAGE = "anotherlanguage"
        const val SHARE_SETTINGS_BNG_TEN = "bng_10digitgrid"
        const val SHARE_SETTINGS_BNG_EIGHT = "bng_8digitgrid"
        const val SHARE_SETTINGS_BNG_SIX = "bng_6digitgrid"
        const val SHARE_SETTINGS_BNG_EAST_NORTH = "bng_eastingnorthing"

        //DISPLAY SETTINGS
        const val DISPLAY_SECOND_LANG = "display_secondlang"
        const val DISPLAY_NONE = "display_none"
        const val DISPLAY_LAT_LNG_DMS = "display_latlong_dms"
        const val DISPLAY_LAT_LNG_DD = "display_latlong_dd"
        const val DISPLAY_LAT_LNG_DDM = "display_latlong_ddm"
        const val DISPLAY_LNG_LAT_ON = "display_longlat_on"
        const val DISPLAY_LNG_LAT_OFF = "display_longlat_off"
        const val DISPLAY_BNG_TEN = "display_bng_10digitgrid"
        const val DISPLAY_BNG_EIGHT = "display_bng_8digitgrid"
        const val DISPLAY_BNG_SIX = "display_bng_6digitgrid"
        const val DISPLAY_BNG_EAST_NORTH = "display_bng_eastingnorthing"

        //deeplink personalisation
        const val MENU_WAYS_TO_USE = "waystouse_open"
        /**
         * WAYSTOUSE ends with an underscore and WAYS_TO_USE_CTA begins with one, so they read as
         * fragments. Joining "waystouse_" with a name such as "tips" and then "_cta" would give
         * "waystouse_tips_cta".
         */
        const val WAYSTOUSE = "waystouse_"
        const val WAYS_TO_USE_CTA = "_cta"
        const val WAYSTOUSE_CLOSE = "waystouse_close"


        // Scan

        const val SCAN_OPEN_TOPLEVEL = "scan_open_toplevel"
        /**
         * The two scan-open literals differ only in their last word, "toplevel" or "searchbar".
         */
        const val SCAN_OPEN_SEARCHBAR = "scan_open_searchbar"
        const val SCAN_RAW_RESULT = "scan_raw_result"

        // pending requests
        const val PENDING_SCREEN = "pending_invites_and_requests_screen"
        /**
         * Pending literals vary in prefix. "list_access_" is used for requests, "pending_invites_"
         * for invites, and "pending_" for delete and view.
         */
        const val PENDING_REQUEST_DISMISS = "list_access_dismiss"
        const val PENDING_REQUEST_OPEN = "list_access_open_request"
        const val PENDING_INVITE_DISMISS = "pending_invites_dismiss"
        const val PENDING_INVITE_OPEN = "pending_invites_open_invites"
        const val PENDING_DELETE = "pending_delete"
        const val PENDING_VIEW = "pending_view"
        /**
         * The two note-confirm literals differ only in the final word, "enter" versus "tick".
         */
        const val ADD_NOTE_CONFIRM_ENTER = "add_note_confirm_enter"
        const val ADD_NOTE_CONFIRM_TICK = "add_note_confirm_tick"
        const val EDIT_NOTE = "edit_note"
        const val ADD_NOTE = "add_note"

        // Location permission
        const val IS_LOCATION_PERMISSION_ENABLED = "1"
        const val IS_LOCATION_PERMISSION_DISABLED = "0"

        /**
         * Repeats PARAM_SOURCE_LIST_ID's literal "source_list_id".
         */
        const val SOURCE_LIST_ID = "source_list_id"

        // Notifications
        const val NOTIFICATIONS_PERMISSION_ALLOW = "push_OSdialog_allow"
        const val NOTIFICATIONS_PERMISSION_DENY = "push_OSdialog_dontallow"
        const val PUSH_MANAGE_OS_SETTINGS = "push_manage_OSsettings"
        const val PUSH_APP_OPENED = "push_app_opened"

        // Deeplink opened
        const val DEEPLINK_LOCATION_OPENED = "linkopen_message"
    }

    /**
     * Fixed parameter values rather than keys or event names, read as
     * AnalyticsConstants.Values.NAME.
     */
    object Values {
        const val CONNECTED_PLATFORM_AUTO = "auto"
        const val ENTRY_POINT_OCR = "ocr"
        const val SCAN_MODE_LIVE = "live"
        const val SCAN_MODE_PREVIEW = "preview"
        /**
         * ANNUAL and MONTHLY are bare words. UserProperties spells plans with a "pro_" prefix
         * instead, so the two sets never compare equal.
         */
        const val ANNUAL = "annual"
        const val MONTHLY = "monthly"
        const val VIEW_LIST = "view_list"
        const val VIEW_ROUTE = "view_route"
        const val COPY_LINK = "copy_link"
        const val ENTRY_POINT_SCANNER = "scanner"
        const val POST_TRIAL_RETURN = "post_trial_return"
        const val ANNUAL_WITH_TRIAL = "annual_with_trial"
        const val ANNUAL_NO_TRIAL = "annual_no_trial"

    }

    /**
     * User-property values, read as AnalyticsConstants.UserProperties.NAME. The names group them
     * into user types, plans and subscription statuses.
     */
    object UserProperties {
        const val USER_TYPE_PRO = "pro"
        const val USER_TYPE_FREE = "free"

        const val PLAN_NONE = "no_plan"
        const val PLAN_PRO_MONTHLY = "pro_monthly"
        const val PLAN_PRO_ANNUAL = "pro_annual"
        /**
         * PLAN_PRO_ANNUAL_TRIAL extends PLAN_PRO_ANNUAL's literal with "_trial".
         */
        const val PLAN_PRO_ANNUAL_TRIAL = "pro_annual_trial"

        const val SUBSCRIPTION_STATUS_ACTIVE = "active"
        const val SUBSCRIPTION_STATUS_INACTIVE = "inactive"
    }

    /**
     * Event names grouped in their own object, read as AnalyticsConstants.Events.NAME.
     */
    object Events {

        const val PRO_PAYWALL_OPEN = "pro_paywall_open"
        const val PRO_PAYWALL_PHOTO_MODE = "pro_paywall_photo_mode"
        const val PRO_PAYWALL_PHOTO_MODE_SEARCH = "pro_paywall_photo_mode_search"
        const val PRO_PAYWALL_COMPLETE = "pro_paywall_complete"
        const val PRO_PAYWALL_CLOSE = "pro_paywall_close"
        const val PRO_PAYWALL_UPGRADE = "pro_paywall_upgrade"
        const val PRO_PAYWALL_SIGNUP = "pro_paywall_signup"
        const val PRO_PAYWALL_POST_SIGNUP = "pro_paywall_post_signup"
        const val PRO_PAYWALL_ERROR = "pro_paywall_error"
        const val PRO_PAYWALL_CANCEL = "pro_paywall_cancel"
        const val PRO_PAYWALL_CONNECTED_PLATFORMS = "pro_paywall_cp"
        /**
         * Connected-platform literals start with "cp_". Error literals shorten "connection" to
         * "conn", as in "cp_phone_input_conn_error".
         */
        const val CONNECTED_PLATFORMS_CONNECT = "cp_connect"
        const val CONNECTED_PLATFORMS_LOGIN = "cp_login"
        const val CONNECTED_PLATFORMS_DISCONNECT = "cp_disconnect"
        const val CONNECTED_PLATFORMS_DISCONNECT_CONFIRM = "cp_disconnect_confirm"
        const val CONNECTED_PLATFORMS_AVAILABLE_PLATFORMS = "cp_available_platforms"
        const val CONNECTED_PLATFORMS_OPEN_PLATFORM = "cp_open_platform"
        const val CONNECTED_PLATFORMS_CHANGE_PHONE_REGION = "cp_change_phone_region"
        const val CONNECTED_PLATFORMS_CHANGE_PHONE_REGION_SELECT = "cp_change_phone_region_select"
        const val CONNECTED_PLATFORMS_WATCH_CONNECT = "cp_watch_connect"
        const val CONNECTED_PLATFORMS_WATCH_FOUND = "cp_watch_found"
        const val CONNECTED_PLATFORMS_WATCH_OCR_DETECTED = "cp_watch_ocr_detected"
        const val CONNECTED_PLATFORMS_WATCH_OCR_CONTINUE = "cp_watch_ocr_continue"
        const val CONNECTED_PLATFORMS_WATCH_OCR_CANCEL = "cp_watch_ocr_cancel"
        const val CONNECTED_PLATFORMS_AAOS_FOUND = "cp_aaos_car_found"
        const val CONNECTED_PLATFORMS_AAOS_CONNECT = "cp_aaos_connect"
        const val CONNECTED_PLATFORMS_AAOS_OCR_DETECTED = "cp_aaos_ocr_detected"
        const val CONNECTED_PLATFORMS_AAOS_OCR_CONTINUE = "cp_aaos_ocr_continue"
        const val CONNECTED_PLATFORMS_AAOS_OCR_CANCEL = "cp_aaos_ocr_cancel"
        const val CONNECTED_PLATFORMS_SUCCESSFUL_CONNECTION = "cp_successful_connection"
        const val CONNECTED_PLATFORMS_SUCCESSFUL_DISCONNECTION = "cp_successful_disconnection"
        const val CONNECTED_PLATFORMS_EXCEED_CONNECTION_LIMIT = "cp_exceed_connection_limit"
        const val CONNECTED_PLATFORMS_BANNER_READ_MORE = "cp_banner_read_more"
        const val CONNECTED_PLATFORMS_LOADING_ERROR = "cp_screen_loading_error"
        const val CONNECTED_PLATFORMS_SCREEN_LOADING_RELOAD = "cp_screen_loading_reload"
        const val CONNECTED_PLATFORMS_AVAILABLE_PLATFORMS_LOADING_ERROR = "cp_available_platforms_loading_error"
        const val CONNECTED_PLATFORMS_AVAILABLE_PLATFORMS_RELOAD = "cp_available_platforms_reload"
        const val CONNECTED_PLATFORMS_PHONE_INPUT_NEXT = "cp_phone_input_next"
        const val CONNECTED_PLATFORMS_PHONE_INPUT_INVALID_ERROR = "cp_phone_input_invalid_error"
        const val CONNECTED_PLATFORMS_PHONE_INPUT_CONNECTION_ERROR = "cp_phone_input_conn_error"
        const val CONNECTED_PLATFORMS_PHONE_INPUT_DUPLICATE_NUMBER_ERROR = "cp_phone_input_duplicate_number_error"
        const val CONNECTED_PLATFORMS_PHONE_INPUT_EXCESSIVE_OTP_ERROR = "cp_phone_input_excessive_otp_error"
        const val CONNECTED_PLATFORMS_VERIFICATION_CODE_NEXT = "cp_verification_next"
        const val CONNECTED_PLATFORMS_VERIFICATION_CODE_INVALID_ERROR = "cp_verification_invalid_error"
        const val CONNECTED_PLATFORMS_VERIFICATION_CODE_EXPIRED_ERROR = "cp_verification_expired_error"
        const val CONNECTED_PLATFORMS_VERIFICATION_CODE_CONNECTION_ERROR = "cp_verification_conn_error"
        const val CONNECTED_PLATFORMS_VERIFICATION_CODE_RESEND = "cp_verification_resend"
        const val CONNECTED_PLATFORMS_VERIFICATION_CODE_RESEND_SUCCESSFUL = "cp_verification_resend_successful"
        const val CONNECTED_PLATFORMS_VERIFICATION_CODE_RESEND_CONNECTION_ERROR = "cp_verification_resend_conn_error"
        /**
         * The retry variants end in "_retry" instead of the "try_again" wording in their constant
         * names.
         */
        const val CONNECTED_PLATFORMS_VERIFICATION_CODE_RESEND_CONNECTION_ERROR_TRY_AGAIN = "cp_verification_resend_conn_error_retry"
        const val CONNECTED_PLATFORMS_VERIFICATION_CODE_EXCESSIVE_OTP_ERROR = "cp_verification_excessive_otp_error"
        const val CONNECTED_PLATFORMS_VERIFICATION_CODE_EXCESSIVE_OTP_TRY_AGAIN = "cp_verification_excessive_otp_retry"
        const val CONNECTED_PLATFORMS_DISCONNECT_FAILED_RETRY = "cp_disconnect_failed_retry"
        const val CONNECTED_PLATFORMS_DISCONNECTION_ERROR = "cp_disconnection_error"

        /**
         * These paywall events live in Events, while the PRO_PAYWALL_ constants in the companion
         * block use the same "pro_paywall_" prefix.
         */
        const val PRO_PAYWALL_SHARE_LIST = "pro_paywall_share_list"
        const val PRO_PAYWALL_MANAGE_LIST = "pro_paywall_manage_list"
        const val PRO_PAYWALL_SAVE_COPY = "pro_paywall_save_copy"
        const val PRO_PAYWALL_ONBOARDING_SIGNUP = "pro_paywall_onboarding_signup"

        /**
         * The three AI-chat paywall literals share "pro_paywall_home_ai_chat"; the import and
         * voice variants add a suffix.
         */
        const val PRO_PAYWALL_HOME_AI_CHAT = "pro_paywall_home_ai_chat"
        const val PRO_PAYWALL_HOME_AI_CHAT_IMPORT = "pro_paywall_home_ai_chat_import"
        const val PRO_PAYWALL_HOME_AI_CHAT_VOICE = "pro_paywall_home_ai_chat_voice"
        const val PRO_PAYWALL_HOME_SEARCH = "pro_paywall_home_search"
        const val PRO_PAYWALL_MENU_UPGRADE = "pro_paywall_menu_upgrade"
        const val PRO_PAYWALL_EXPORT_CSV_ALL_SAVED = "pro_paywall_exportcsv_allsaved"
        const val PRO_PAYWALL_EXPORT_CSV_LIST = "pro_paywall_exportcsv_list"
        const val PRO_PAYWALL_DIRECTIONS = "pro_paywall_directions"

        /**
         * Each shortcut literal starts with "shortcut_" and then names its target.
         */
        const val SHORTCUT_AI_CHAT = "shortcut_ai_chat"
        const val SHORTCUT_AI_CHAT_IMPORT = "shortcut_ai_chat_import"
        const val SHORTCUT_AI_CHAT_VOICE = "shortcut_ai_chat_voice"
        const val SHORTCUT_SCAN_SEARCH = "shortcut_scan_search"

        const val AI_CHAT_TEXT_PROMPT_SHORTCUT = "ai_chat_text_prompt_shortcut"
        const val AI_CHAT_RESPONSE = "ai_chat_response"
        const val AI_CHAT_OPEN = "ai_chat_open"
        const val AI_CHAT_CLOSE = "ai_chat_close"
        const val AI_CHAT_SEND = "ai_chat_send"
        /**
         * The three voice literals differ only in the word before "_transcript": resolved,
         * utterance or enhanced.
         */
        const val AI_CHAT_VOICE_RESOLVED_TRANSCRIPT = "ai_chat_voice_resolved_transcript"
        const val AI_CHAT_VOICE_UTTERANCE_TRANSCRIPT = "ai_chat_voice_utterance_transcript"
        const val AI_CHAT_VOICE_ENHANCED_TRANSCRIPT = "ai_chat_voice_enhanced_transcript"
        const val AI_CHAT_VOICE_W3W_ADDRESS_DETECTED = "ai_chat_voice_w3w_address_detected"
        const val AI_CHAT_PHOTO_IMPORT = "ai_chat_photo_import"
        const val AI_CHAT_CSV_IMPORT = "ai_chat_csv_import"
        const val AI_CHAT_PDF_IMPORT = "ai_chat_pdf_import"
        const val AI_CHAT_UPLOAD_DOCUMENTS_CLICK = "ai_chat_upload_documents_click"

        /**
         * The constant names end in "_API", but the literals do not carry that suffix.
         */
        const val VIEW_LIST_AI_CHAT_API = "view_list_ai_chat"
        const val DIRECTIONS_AI_CHAT_API = "directions_ai_chat"

        const val VIEW_PRO_QUOTA_MESSAGE = "view_pro_quota_message"

        // Pro subscription
        const val PRO_TRIAL_START = "pro_trial_start"
        const val PRO_MANAGE_SUBSCRIPTION = "pro_manage_subscription"
        const val PRO_FIRST_CHARGE = "pro_first_charge"

        // Android Auto
        const val AA_PRO_PAYWALL = "pro_paywall_android_auto"
        const val AA_SAVE_LOCATION = "aa_save_location"
        const val AA_SAVED_DELETE = "aa_saved_delete"

        /**
         * The four location-permission literals share "aa_location_permission_screen_" and end in
         * the screen outcome.
         */
        const val AA_LOCATION_PERMISSION_SCREEN_OPEN = "aa_location_permission_screen_open"
        const val AA_LOCATION_PERMISSION_SCREEN_OPEN_ON_PHONE = "aa_location_permission_screen_open_on_phone"
        const val AA_LOCATION_PERMISSION_SCREEN_CLOSE = "aa_location_permission_screen_close"
        const val AA_LOCATION_PERMISSION_SCREEN_SUCCESS = "aa_location_permission_screen_success"

        const val AA_UNLOCK_SCREEN_OPEN = "aa_unlock_screen_open"
        const val AA_UNLOCK_SCREEN_CLOSE = "aa_unlock_screen_close"
        const val AA_UNLOCK_SCREEN_SUCCESS = "aa_unlock_screen_success"
    }

    /**
     * Parameter keys and a few values, read as AnalyticsConstants.Parameters.NAME.
     */
    object Parameters {
        /**
         * Same literal as EVENT_VALUE in the companion block.
         */
        const val VALUE = "value"

        /**
         * PLATFORM_ANDROID_AUTO holds a value ("android_auto") rather than a key.
         */
        const val PLATFORM_ANDROID_AUTO = "android_auto"

        const val PROMPT_NAME = "prompt_name"
        const val TRIAL_LENGTH_DAYS = "trial_length_days"

        const val CHAT_TYPE = "chat_type"
        const val IS_ATTACHED_WITH_DOCUMENT = "is_attached_with_document"
        const val ATTACHED_DOCUMENT_TYPE = "attached_document_type"
        const val DURATION_SECONDS = "duration_seconds"

        // Params for Pro kpis
        const val ORDER_ID = "order_id"
        const val ANNUAL_OBSERVATION_MODE = "annual_observation_mode"
        const val PLAN_SKU = "plan_sku"
        const val CURRENCY = "currency"

        const val TRIGGER_PLATFORM = "trigger_platform"
        const val NAV_SOURCE = "nav_source"
        const val PROJECTION_SOURCE = "projection_source"

        // deeplink event params
        const val DEEPLINK_TYPE = "deeplink_type"
        /**
         * "url" equals PARAM_URL, so both constants produce the same key.
         */
        const val DEEPLINK_URL = "url"
        const val CONTAINS_DEEPLINK = "contains_deeplink"

        const val CONNECTED_PLATFORMS_PLATFORM = "connected_platform"
        /**
         * Several keys here are generic words such as "brand" and "type". The CONNECTED_PLATFORMS_
         * prefix lives only in the constant names, not in the literals.
         */
        const val CONNECTED_PLATFORMS_CAR_BRAND = "brand"
        const val CONNECTED_PLATFORMS_CAR_MODEL = "car_model"
        const val CONNECTED_PLATFORMS_TYPE = "type"
        const val CONNECTED_PLATFORMS_ENTRY_POINT = "entry_point"
        const val CONNECTED_PLATFORMS_SCAN_MODE = "scan_mode"
        const val CONNECTED_PLATFORMS_AAOS_OEM = "aaos_oem"
        const val CONNECTED_PLATFORMS_WATCH_MODEL = "watch_model"
        const val CONNECTED_PLATFORMS_PHONE_REGION = "phone_region"
        /**
         * "error_code" has no "cp_" prefix, so a key filter on "cp_" does not select it.
         */
        const val CONNECTED_PLATFORMS_ERROR_CODE = "error_code"

    }
}
