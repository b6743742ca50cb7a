package com.elnevia.android.utils

class MainConstants {
    companion object {
        /**
         * This request code must stay distinct from other permission request codes handled by the
         * same callback.
         */
        const val PERMISSION_REQUEST_CAMERA = 100
        const val CURRENT_LOCATION = "currentLocation"
        const val CLEAR_DELAY = 500L
        const val CALLBACK_DELAY = 200L
        /**
         * These action values are compared as plain strings, so senders and receivers must use the
         * same values.
         */
        const val ACTION_SAVE_3WA = "actionSave3WA"
        const val ACTION_SHARE_3WA = "actionShare3WA"
        const val ACTION_NAVIGATE_3WA = "actionNavigate3WA"
        const val ACTION_SHARE_PHOTO = "actionSharePhoto"
        const val ACTION_COMPLETE_BROADCAST = "actionComplete"
        const val FIREBASE_DEEP_LINK = "MainConstants.FIREBASE_DEEP_LINK"
        const val W3W_DEEPLINK_EXTRA = "MainConstants.W3W_DEEPLINK_DATA"
        const val KEY_IS_BACK_FROM_LOGIN = "KEY_IS_BACK_FROM_LOGIN"

    }
}
