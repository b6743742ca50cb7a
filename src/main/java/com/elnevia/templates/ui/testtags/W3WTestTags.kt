/*
 * Supplies the fixed strings that Compose UI code attaches to nodes as test tags and that UI tests
 * look up again by exact match, so both sides must read the same constant. Tags are grouped in
 * nested objects by screen or section, and most values begin with a dotted prefix naming their
 * group, though the prefix does not always mirror the Kotlin nesting. Fixed elements get const
 * vals, which the compiler inlines at each use site. Repeated elements such as rows, options or
 * pages get small functions that append a caller-supplied id, code, index or package name after a
 * final dot. Nothing here holds state and no call order matters; a tag only matches when the
 * composable and the test build the identical string.
 */
package com.elnevia.templates.ui.testtags

/**
 * Centralised [Modifier.testTag] identifiers used across the app's Compose UI.
 *
 * Conventions:
 *  - Names are dot-separated camelCase paths, e.g. `"searchPhone.searchInput"`.
 *  - Top-level groups correspond to a screen or section of a screen.
 *  - Constant names use SCREAMING_SNAKE_CASE.
 */
object W3WTestTags {

    /** Shared tags that apply across screens. */
    object Common {
        /**
         * Unlike the other groups, these values carry no screen prefix, so every screen using
         * Common.ROOT tags its node "root". A test that looks up a single node by this tag fails
         * if more than one such node is on screen.
         */
        const val ROOT = "root"
        const val TOP_BAR = "topBar"
        const val BACK_BUTTON = "backButton"
        const val CLOSE_BUTTON = "closeButton"
        const val MORE_BUTTON = "moreButton"
        const val CANCEL_BUTTON = "cancelButton"
        const val NEGATIVE_BUTTON = "negativeButton"
        const val POSITIVE_BUTTON = "positiveButton"
        const val OK_BUTTON = "okButton"
        const val CONFIRM_BUTTON = "confirmButton"
        const val DONE_BUTTON = "doneButton"
        const val SAVE_BUTTON = "saveButton"
        const val UPGRADE_BUTTON = "upgradeButton"
        const val LOADING = "loading"
        const val EMPTY = "empty"
        const val ERROR = "error"
    }

    object SearchPhone {
        /**
         * Each value is searchPhone, a dot and the element name. Tags such as SUGGESTION_CHIP or
         * HISTORY_ITEM are fixed, so if several chips or rows carry one, they all share it and a
         * test must pick among the matches.
         */
        const val SEARCH_BAR = "searchPhone.searchBar"
        const val SEARCH_INPUT = "searchPhone.searchInput"
        const val CLEAR_BUTTON = "searchPhone.clearButton"
        const val CLOSE_BUTTON = "searchPhone.closeButton"
        const val OCR_BUTTON = "searchPhone.ocrButton"
        const val CLIPPED_COUNTRIES_TOGGLE = "searchPhone.clippedCountriesToggle"
        const val CLIPPED_COUNTRIES_SETTINGS_BUTTON = "searchPhone.clippedCountriesSettingsButton"
        const val TIPS_SECTION = "searchPhone.tipsSection"
        const val SUGGESTION_CHIP = "searchPhone.suggestionChip"
        const val SUGGESTION_CLOSE_ICON = "searchPhone.suggestionCloseIcon"
        const val SUGGESTION_ADDRESS = "searchPhone.suggestionAddress"
        const val SUGGESTION_INFO_ICON = "searchPhone.suggestionInfoIcon"
        const val RESULTS_LABEL = "searchPhone.resultsLabel"
        const val HISTORY_ITEM = "searchPhone.historyItem"
        const val STREET_ITEM = "searchPhone.streetItem"
        const val W3W_ITEM = "searchPhone.w3wItem"
        const val NO_RESULTS_BANNER = "searchPhone.noResultsBanner"
        const val CLEAR_HISTORY_BUTTON = "searchPhone.clearHistoryButton"
    }

    object SavedLists {
        object BulkAddToList {
            /**
             * These values start with bulkAddToList rather than savedLists, so the nesting under
             * SavedLists shows only in Kotlin code, not in the tag string.
             */
            const val ROOT = "bulkAddToList.root"
            /**
             * BACK and BACK_BUTTON hold the same string, so a node tagged with either is found by
             * both.
             */
            const val BACK = "bulkAddToList.back"
            const val BACK_BUTTON = "bulkAddToList.back"
            const val CONFIRM_BUTTON = "bulkAddToList.confirm"
            const val SAVE = "bulkAddToList.save"
            const val CREATE_NEW = "bulkAddToList.createNew"
            const val LIST = "bulkAddToList.list"
            const val CREATE_LIST = "bulkAddToList.createList"
            const val CREATE_DIALOG = "bulkAddToList.createDialog"
            /**
             * Dialog tags add a third segment under createDialog; for example,
             * CREATE_DIALOG_CONFIRM gives bulkAddToList.createDialog.confirm.
             */
            const val CREATE_DIALOG_CONFIRM = "bulkAddToList.createDialog.confirm"
            const val CREATE_DIALOG_CANCEL = "bulkAddToList.createDialog.cancel"
            /**
             * CREATE_INPUT and CREATE_DIALOG_INPUT hold the same string,
             * bulkAddToList.createDialog.input, so they are interchangeable.
             */
            const val CREATE_INPUT = "bulkAddToList.createDialog.input"
            const val CREATE_DIALOG_INPUT = "bulkAddToList.createDialog.input"
            /**
             * Appends the id after a final dot, so row("42") gives bulkAddToList.row.42. The id is
             * inserted as given: an id containing dots adds more segments, and two rows with the
             * same id get the same tag.
             */
            fun row(id: String) = "bulkAddToList.row.$id"
            fun checkbox(id: String) = "bulkAddToList.checkbox.$id"
            /**
             * Takes a Long, which the string template renders in decimal, so listItem(7L) gives
             * bulkAddToList.listItem.7.
             */
            fun listItem(id: Long) = "bulkAddToList.listItem.$id"
        }
    }

    /** AI Chat screen — conversational voice/text UI. */
    object AiChat {
        /**
         * Most chat tags sit directly under aiChat. The input controls share aiChat.input, and
         * VOICE_STOP is a child path of VOICE_SECTION's string.
         */
        const val ROOT = "aiChat.root"
        const val TOP_BAR = "aiChat.topBar"
        const val MENU_BUTTON = "aiChat.menuButton"
        const val CLOSE_BUTTON = "aiChat.closeButton"
        const val MESSAGE_LIST = "aiChat.messageList"
        const val INITIAL_STATE = "aiChat.initialState"
        const val THINKING_INDICATOR = "aiChat.thinkingIndicator"
        const val ERROR_MESSAGE = "aiChat.errorMessage"
        const val TOP_BANNER = "aiChat.topBanner"
        const val VOICE_SECTION = "aiChat.voiceSection"
        const val VOICE_PHASE_INDICATOR = "aiChat.voicePhaseIndicator"
        const val VOICE_STOP = "aiChat.voiceSection.stop"
        const val INPUT_ROW = "aiChat.input.row"
        const val TEXT_INPUT = "aiChat.input.text"
        const val ATTACH_BUTTON = "aiChat.input.attach"
        const val VOICE_BUTTON = "aiChat.input.voice"
        const val SEND_BUTTON = "aiChat.input.send"
        const val EXIT_DIALOG = "aiChat.exitDialog"
        const val EXIT_DIALOG_CONFIRM = "aiChat.exitDialog.confirm"
        const val EXIT_DIALOG_CANCEL = "aiChat.exitDialog.cancel"
        const val VOICE_INPUT_DISMISS = "aiChat.voiceInput.dismiss"
        const val VOICE_INPUT_SUBMIT = "aiChat.voiceInput.submit"
        /**
         * Message items nest under MESSAGE_LIST's string: messageItem("m1") gives
         * aiChat.messageList.item.m1. A test matching tags by prefix on aiChat.messageList
         * therefore finds both the list and its items.
         */
        fun messageItem(id: String) = "aiChat.messageList.item.$id"
        /**
         * suggestion and followUp use separate prefixes, so the same id gives different tags, for
         * example aiChat.suggestion.a versus aiChat.followUp.a.
         */
        fun suggestion(id: String) = "aiChat.suggestion.$id"
        fun followUp(id: String) = "aiChat.followUp.$id"
    }

    object Ocr {
        const val ROOT = "ocr.root"
        const val LIVE_SCAN_TOGGLE = "ocr.liveScanToggle"
        const val IMPORT_BUTTON = "ocr.importButton"
        /**
         * The lock tag extends the import button's string with .lock. LIVE_SCAN_LOCK is instead a
         * single segment, ocr.liveScanLock, and is not a child of LIVE_SCAN_TOGGLE.
         */
        const val IMPORT_BUTTON_LOCK = "ocr.importButton.lock"
        const val LIVE_SCAN_LOCK = "ocr.liveScanLock"
        const val ACTION_BUTTON = "ocr.actionButton"
        const val SELECT_ALL = "ocr.selectAll"
        const val RESULTS_LIST = "ocr.resultsList"
        const val BACK_BUTTON = "ocr.backButton"
        const val VIEWFINDER = "ocr.viewfinder"
        /**
         * Rows and radios are keyed by position rather than by id: resultRow(0) gives
         * ocr.resultsList.row.0. Any Int is rendered as is, so reordering the results changes
         * which item owns which tag.
         */
        fun resultRow(index: Int) = "ocr.resultsList.row.$index"
        fun resultRadio(index: Int) = "ocr.resultsList.radio.$index"
    }

    /** Map Screen tags for UI components. */
    object Map {
        /**
         * Inside W3WTestTags the simple name Map resolves to this object, not to
         * kotlin.collections.Map, so code added here that needs the collection type must qualify
         * it.
         */
        const val ROOT = "map.root"
        const val MAP_COMPONENT = "map.mapComponent"

        // Search bar
        object SearchBar {
            /**
             * Nested objects repeat their full path in each value, so SearchBar.ROOT is
             * map.searchBar.root, distinct from Map.ROOT, which is map.root.
             */
            const val ROOT = "map.searchBar.root"
            const val INPUT = "map.searchBar.input"
            const val MENU_BUTTON = "map.searchBar.menuButton"
            const val PRO_LOGO = "map.searchBar.proLogo"
            const val NOTIFICATION_DOT = "map.searchBar.notificationDot"
        }

        // Shortcuts row
        object Shortcut {
            const val SCAN = "map.shortcut.scan"
            const val VOICE = "map.shortcut.voice"
            const val CHAT = "map.shortcut.chat"
            const val IMPORT = "map.shortcut.import"
        }

        // Top banner / notifications
        object TopBanner {
            /**
             * NOTIFICATION_POSITIVE and NOTIFICATION_NEGATIVE extend NOTIFICATION's string by one
             * segment. The ads close and photo mode bar actions extend their parents the same way.
             */
            const val GPS_BANNER = "map.topBanner.gps"
            const val NOTIFICATION = "map.topBanner.notification"
            const val NOTIFICATION_POSITIVE = "map.topBanner.notification.positive"
            const val NOTIFICATION_NEGATIVE = "map.topBanner.notification.negative"
            const val ADS_BANNER = "map.topBanner.ads"
            const val ADS_BANNER_CLOSE = "map.topBanner.ads.close"
            const val PHOTO_MODE_BAR = "map.topBanner.photoModeBar"
            const val PHOTO_MODE_BACK = "map.topBanner.photoModeBar.back"
            const val PHOTO_MODE_CONTINUE = "map.topBanner.photoModeBar.continue"
            const val TOAST = "map.topBanner.toast"
        }

        // Navigation apps bottom sheet
        object NavApps {
            const val ROOT = "map.navApps.root"
            const val GRID = "map.navApps.grid"
            /**
             * MORE_APPS and MORE hold different strings, map.navApps.moreApps and
             * map.navApps.more, so neither finds a node tagged with the other.
             */
            const val MORE_APPS = "map.navApps.moreApps"
            const val MORE = "map.navApps.more"

            /**
             * appCard and app build the same string. Both appCard("com.example.nav") and
             * app("com.example.nav") give map.navApps.app.com.example.nav, and the dots inside a
             * package name become extra segments of the tag.
             */
            fun appCard(packageName: String) = "map.navApps.app.$packageName"
            fun app(packageName: String) = "map.navApps.app.$packageName"
        }

        // Import bottom dialog
        object ImportDialog {
            const val PDF = "map.importDialog.pdf"
            const val IMAGE = "map.importDialog.image"
            const val CSV = "map.importDialog.csv"
        }

        /**
         * These two sit directly under map with single-segment names. They differ from
         * NavApps.ROOT and the ImportDialog values, which use the navApps and importDialog paths.
         */
        const val NAV_APPS_BOTTOM_SHEET = "map.navAppsBottomSheet"
        const val IMPORT_BOTTOM_DIALOG = "map.importBottomDialog"
    }

    // Action panel
    object ActionPanel {
        const val ROOT = "actionPanel.root"
        /**
         * The exceed dialog's buttons extend the dialog's own string; for example,
         * SAVED_LOCATION_EXCEED_OK is actionPanel.savedLocationExceedDialog.ok.
         */
        const val SAVED_LOCATION_EXCEED_DIALOG = "actionPanel.savedLocationExceedDialog"
        const val SAVED_LOCATION_EXCEED_UPGRADE = "actionPanel.savedLocationExceedDialog.upgrade"
        const val SAVED_LOCATION_EXCEED_OK = "actionPanel.savedLocationExceedDialog.ok"

        object Buttons {
            /**
             * These values use the singular segment button although the object is named Buttons,
             * as in actionPanel.button.share.
             */
            const val SHARE = "actionPanel.button.share"
            const val NAVIGATE = "actionPanel.button.navigate"
            const val SPEAKER = "actionPanel.button.speaker"
            const val SAVE = "actionPanel.button.save"
        }

        object Address {
            const val ROOT = "actionPanel.address.root"
            const val NEAREST_PLACE = "actionPanel.address.nearestPlace"
            const val WORDS = "actionPanel.address.words"
            const val SECONDARY_LANGUAGE = "actionPanel.address.secondaryLanguage"
            const val COPY_BUTTON = "actionPanel.address.copyButton"
        }

        object BackToList {
            const val ROOT = "actionPanel.backToList.root"
            const val BACK_BUTTON = "actionPanel.backToList.backButton"
            const val TITLE = "actionPanel.backToList.title"
            const val CLOSE_BUTTON = "actionPanel.backToList.closeButton"
        }

        object Label {
            const val ROOT = "actionPanel.label.root"
            const val DELETE_BUTTON = "actionPanel.label.deleteButton"
            const val ADD_BUTTON = "actionPanel.label.addButton"
            const val TEXT = "actionPanel.label.text"
        }

        object SaveToList {
            /**
             * SaveToList values use the segment list, not saveToList, so its root is
             * actionPanel.list.root.
             */
            const val ROOT = "actionPanel.list.root"
            const val LIST_NAME = "actionPanel.list.name"
            const val CHANGE_BUTTON = "actionPanel.list.changeButton"
        }

        object SaveRestriction {
            const val ROOT = "actionPanel.saveRestriction.root"
            const val CLOSE = "actionPanel.saveRestriction.close"
            const val UPGRADE = "actionPanel.saveRestriction.upgrade"
        }
    }

    /** Settings screens. */
    object Settings {
        const val ROOT = "settings.root"
        const val BACK_BUTTON = "settings.backButton"

        // Settings list
        object List {
            /**
             * Inside Settings the simple name List refers to this object rather than to
             * kotlin.collections.List.
             */
            const val ROOT = "settings.list.root"

            // Convenience tags for list items
            fun item(id: String) = "settings.list.item.$id"
        }

        // Language settings
        object Language {
            const val ROOT = "settings.language.root"
            const val SHARE = "settings.language.share"
            const val PRIMARY = "settings.language.primary"
            const val SECONDARY = "settings.language.secondary"

            /**
             * Appends the language code as given, so option("fr") gives
             * settings.language.option.fr. A code containing a hyphen or a dot keeps it in the
             * tag.
             */
            fun option(code: String) = "settings.language.option.$code"
        }

        // W3W Preferences
        object W3WPreferences {
            const val ROOT = "settings.w3wPreferences.root"

            fun option(id: String) = "settings.w3wPreferences.option.$id"
            /**
             * option and country use different segments, so the same argument x gives
             * settings.w3wPreferences.option.x and settings.w3wPreferences.country.x.
             */
            fun country(code: String) = "settings.w3wPreferences.country.$code"
        }

        // Generic bottom dialog tags
        object BottomDialog {
            const val ROOT = "settings.bottomDialog.root"
            const val POSITIVE = "settings.bottomDialog.positive"
            const val NEGATIVE = "settings.bottomDialog.negative"
        }

        // Notifications
        object Notifications {
            const val ROOT = "settings.notifications.root"
            fun item(id: String) = "settings.notifications.item.$id"
        }

        // Photo setting
        object Photo {
            const val ROOT = "settings.photo.root"
            fun item(id: String) = "settings.photo.item.$id"
        }

        // Accessibility
        object Accessibility {
            const val ROOT = "settings.accessibility.root"
            fun item(id: String) = "settings.accessibility.item.$id"
        }

        // Search
        object Search {
            const val ROOT = "settings.search.root"
            /**
             * TERRITORY_SEARCH_INPUT and the territory tags nest under TERRITORIES' string; for
             * example, territory("GB") gives settings.search.territories.item.GB. item uses the
             * separate settings.search.item path.
             */
            const val TERRITORY_SEARCH_INPUT = "settings.search.territories.input"
            const val TERRITORIES = "settings.search.territories"
            fun item(id: String) = "settings.search.item.$id"
            fun territory(code: String) = "settings.search.territories.item.$code"
        }

        // Distance units
        object Distance {
            const val ROOT = "settings.distance.root"
            const val METRIC = "settings.distance.metric"
            const val IMPERIAL = "settings.distance.imperial"
        }

        // Share settings
        object Share {
            const val ROOT = "settings.share.root"
            const val LAT_LNG = "settings.share.latLng"
            const val NATIONAL_GRID = "settings.share.nationalGrid"
            const val LABEL_OPTION = "settings.share.label"
            /**
             * LAT_LNG, NATIONAL_GRID and LABEL_OPTION are fixed tags, while option builds
             * settings.share.option plus an id. A fixed tag and option("latLng") therefore never
             * coincide.
             */
            fun option(id: String) = "settings.share.option.$id"
        }

        // Debug settings
        object Debug {
            const val ROOT = "settings.debug.root"
            const val USER_TIER_DROPDOWN = "settings.debug.userTierDropdown"
            fun item(id: String) = "settings.debug.item.$id"
        }

        // Blocked users
        object BlockedUsers {
            const val ROOT = "settings.blockedUsers.root"
            fun item(id: String) = "settings.blockedUsers.item.$id"
        }

        // Map type / providers (page-level)
        object MapType {
            const val ROOT = "settings.mapType.root"
            /**
             * type and provider put the id under different segments, so a type and a provider with
             * the same id still get distinct tags.
             */
            fun type(id: String) = "settings.mapType.type.$id"
            fun provider(id: String) = "settings.mapType.provider.$id"
        }

        // Display / theme
        object Display {
            const val ROOT = "settings.display.root"
            const val SYSTEM = "settings.display.system"
            const val LIGHT = "settings.display.light"
            const val DARK = "settings.display.dark"
        }
    }

    /** Subscription / paywall related screens. */
    object Subscription {
        object Paywall {
            /**
             * Paywall values sit under subscription.paywall, and ERROR_DIALOG_OK extends
             * ERROR_DIALOG's string by one segment.
             */
            const val ROOT = "subscription.paywall.root"
            const val CLOSE = "subscription.paywall.close"
            const val ERROR_DIALOG = "subscription.paywall.errorDialog"
            const val ERROR_DIALOG_OK = "subscription.paywall.errorDialog.ok"
            const val SUBSCRIBE_BUTTON = "subscription.paywall.subscribe"
            const val RESTORE_BUTTON = "subscription.paywall.restore"
            const val TERMS = "subscription.paywall.terms"
            const val PRIVACY = "subscription.paywall.privacy"
            /**
             * planCard("p1") here gives subscription.paywall.plan.p1, unlike Subscription.planCard
             * below, which gives subscription.plan.p1. The test must call the same function the
             * composable used.
             */
            fun planCard(id: String) = "subscription.paywall.plan.$id"
        }

        object PlanManagement {
            const val ROOT = "subscription.planManagement.root"
            /**
             * CLOSE and CLOSE_BUTTON hold the same string, subscription.planManagement.close, so
             * either finds a node tagged with the other.
             */
            const val CLOSE = "subscription.planManagement.close"
            const val CANCEL_BUTTON = "subscription.planManagement.cancel"
            const val RENEW_BUTTON = "subscription.planManagement.renew"
            const val MANAGE_BUTTON = "subscription.planManagement.manage"
            const val CLOSE_BUTTON = "subscription.planManagement.close"
            const val CTA_BUTTON = "subscription.planManagement.cta"
        }

        /**
         * Outside Paywall, an unqualified planCard resolves to this function; inside Paywall, the
         * inner scope's planCard wins. Here planCard("p1") gives subscription.plan.p1.
         */
        fun planCard(id: String) = "subscription.plan.$id"
    }

    /** Templates directory components. */
    object Templates {
        /**
         * The positive and negative tags extend NOTIFICATION_BANNER's string, and
         * NOTIFICATION_TOAST_CLOSE extends the toast's.
         */
        const val NOTIFICATION_BANNER = "templates.notificationBanner"
        const val NOTIFICATION_BANNER_POSITIVE = "templates.notificationBanner.positive"
        const val NOTIFICATION_BANNER_NEGATIVE = "templates.notificationBanner.negative"
        const val NOTIFICATION_TOAST = "templates.notificationToast"
        const val NOTIFICATION_TOAST_CLOSE = "templates.notificationToast.close"
        const val CHIP_BUTTON = "templates.chipButton"

        object PhotoMode {
            const val ROOT = "templates.photoMode.root"
            const val CANCEL = "templates.photoMode.cancel"
            const val SAVE = "templates.photoMode.save"
            const val TITLE = "templates.photoMode.title"
        }
    }

    /** Map View Feature screen tags. */
    object MapViewFeature {
        /**
         * These values start with mapView, not mapViewFeature. MAP_COMPONENT here is
         * mapView.mapComponent, distinct from Map.MAP_COMPONENT, which is map.mapComponent.
         */
        const val ROOT = "mapView.root"
        const val TOP_BAR = "mapView.topBar"
        const val BACK_BUTTON = "mapView.backButton"
        const val MAP_COMPONENT = "mapView.mapComponent"
        const val MARKER_POPUP = "mapView.markerPopup"
        const val MARKER_POPUP_TITLE = "mapView.markerPopup.title"
        const val MARKER_POPUP_ACTION = "mapView.markerPopup.action"
    }

    object Drawer {
        const val ROOT = "drawer.root"
        const val HEADER = "drawer.header"
        /**
         * The header tags extend HEADER's string, while CLOSE_BUTTON sits directly under drawer.
         */
        const val HEADER_NAME = "drawer.header.name"
        const val HEADER_AVATAR = "drawer.header.avatar"
        const val HEADER_UPGRADE = "drawer.header.upgrade"
        const val HEADER_PRO_BADGE = "drawer.header.proBadge"
        const val CLOSE_BUTTON = "drawer.closeButton"

        const val FOOTER = "drawer.footer"
        const val FOOTER_INSTAGRAM = "drawer.footer.instagram"
        const val FOOTER_TWITTER = "drawer.footer.twitter"

        const val PRODUCT_LINKS = "drawer.productLinks"

        /**
         * item and productLink append an id after different segments. PRODUCT_LINKS is
         * drawer.productLinks, so a prefix match on it does not pick up drawer.productLink.x tags.
         */
        fun item(id: String) = "drawer.item.$id"
        fun productLink(id: String) = "drawer.productLink.$id"
    }

    object EditAccount {
        const val ROOT = "editAccount.root"
        /**
         * Values use short final segments; for example, BACK_BUTTON is editAccount.back and
         * SAVE_BUTTON is editAccount.save.
         */
        const val BACK_BUTTON = "editAccount.back"
        const val SAVE_BUTTON = "editAccount.save"
        const val NAME_INPUT = "editAccount.nameInput"
        const val EMAIL_INPUT = "editAccount.emailInput"
        const val PHONE_INPUT = "editAccount.phoneInput"
        const val CHANGE_PASSWORD = "editAccount.changePassword"
        const val SIGN_OUT = "editAccount.signOut"
        const val MANAGE_SUBSCRIPTION = "editAccount.manageSubscription"
        const val DELETE_ACCOUNT = "editAccount.deleteAccount"

        object CancelSubscriptionSheet {
            /**
             * CLOSE_BUTTON, CANCEL and CONFIRM each add one segment to the sheet path, so they
             * never equal Common's closeButton or cancelButton.
             */
            const val ROOT = "editAccount.cancelSubscriptionSheet.root"
            const val CLOSE_BUTTON = "editAccount.cancelSubscriptionSheet.close"
            const val CANCEL = "editAccount.cancelSubscriptionSheet.cancel"
            const val CONFIRM = "editAccount.cancelSubscriptionSheet.confirm"
        }
    }

    object ConnectedPlatforms {
        /**
         * Within ConnectedPlatforms, List names this object and shadows kotlin.collections.List.
         * Its values are unrelated to Settings.List.
         */
        object List {
            const val ROOT = "connectedPlatforms.list.root"
            const val ADD_BUTTON = "connectedPlatforms.list.add"
            const val BACK = "connectedPlatforms.list.back"

            fun item(id: String) = "connectedPlatforms.list.item.$id"
        }

        object Available {
            const val ROOT = "connectedPlatforms.available.root"
            const val BACK = "connectedPlatforms.available.back"

            fun item(id: String) = "connectedPlatforms.available.item.$id"
        }

        object Messaging {
            /**
             * SUCCESS_OPEN and SUCCESS_CLOSE use the segment success, not successSheet, so
             * SUCCESS_SHEET's string is not their prefix.
             */
            const val SUCCESS_SHEET = "connectedPlatforms.messaging.successSheet"
            const val SUCCESS_OPEN = "connectedPlatforms.messaging.success.open"
            const val SUCCESS_CLOSE = "connectedPlatforms.messaging.success.close"
        }

        object Disconnect {
            const val ROOT = "connectedPlatforms.disconnect.root"
            const val CANCEL = "connectedPlatforms.disconnect.cancel"
            const val CONFIRM = "connectedPlatforms.disconnect.confirm"
        }

        object MessagingPhone {
            const val ROOT = "connectedPlatforms.messagingPhone.root"
            const val BACK = "connectedPlatforms.messagingPhone.back"
            const val PHONE_INPUT = "connectedPlatforms.messagingPhone.phoneInput"
            const val REGION_PICKER = "connectedPlatforms.messagingPhone.regionPicker"
            const val CONTINUE = "connectedPlatforms.messagingPhone.continue"
        }

        object MessagingCode {
            const val ROOT = "connectedPlatforms.messagingCode.root"
            const val BACK = "connectedPlatforms.messagingCode.back"
            const val CODE_INPUT = "connectedPlatforms.messagingCode.codeInput"
            const val CONTINUE = "connectedPlatforms.messagingCode.continue"
            const val RESEND = "connectedPlatforms.messagingCode.resend"
            /**
             * These follow the same sheet and success split as Messaging but with the group
             * segment messagingCode, so no string here repeats one in Messaging.
             */
            const val SUCCESS_SHEET = "connectedPlatforms.messagingCode.successSheet"
            const val SUCCESS_DONE = "connectedPlatforms.messagingCode.success.done"
        }

        object PhoneRegion {
            const val ROOT = "connectedPlatforms.phoneRegion.root"
            const val BACK = "connectedPlatforms.phoneRegion.back"
            const val SEARCH = "connectedPlatforms.phoneRegion.search"

            /**
             * Appends the region code as given, so item("GB") gives
             * connectedPlatforms.phoneRegion.item.GB.
             */
            fun item(code: String) = "connectedPlatforms.phoneRegion.item.$code"
        }

        object Automotive {
            const val ROOT = "connectedPlatforms.automotive.root"
            const val BACK = "connectedPlatforms.automotive.back"
            const val SCAN_AREA = "connectedPlatforms.automotive.scanArea"
            const val BOTTOM_SHEET = "connectedPlatforms.automotive.bottomSheet"
            /**
             * The primary and secondary actions extend BOTTOM_SHEET's string by one segment.
             */
            const val BOTTOM_SHEET_PRIMARY = "connectedPlatforms.automotive.bottomSheet.primary"
            const val BOTTOM_SHEET_SECONDARY = "connectedPlatforms.automotive.bottomSheet.secondary"
        }
    }

    /** Ways to use the app screen. */
    object WaysToUse {
        const val ROOT = "waysToUse.root"
        const val TOP_BAR = "waysToUse.topBar"
        const val BACK = "waysToUse.back"
        const val SKIP_BUTTON = "waysToUse.skip"
        const val DONE_BUTTON = "waysToUse.done"
        const val NEXT_BUTTON = "waysToUse.next"
        const val PAGER = "waysToUse.pager"

        /**
         * Pages are keyed by position, so page(0) gives waysToUse.page.0. PAGER is the fixed
         * waysToUse.pager and is not a prefix of these page tags.
         */
        fun page(index: Int) = "waysToUse.page.$index"
    }
}
