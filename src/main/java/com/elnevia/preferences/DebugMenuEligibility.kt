package com.elnevia.preferences

/**
 * A single reusable rule that controls whether the debug menu may be opened.
 *
 * Debuggable builds always qualify, as do builds pointed at the staging or preprod endpoint.
 * On production, the menu is available only once an internal account has unlocked it; the
 * unlock is stored in preferences.
 */
class DebugMenuEligibility(
    private val prefsManager: AppPrefsManager,
    val isDebuggableBuild: Boolean
) {

    /**
     * A null provider or email never matches, so this returns false.
     */
    fun isInternalAccount(email: String?, oauthProvider: String?): Boolean =
        oauthProvider.equals(GOOGLE_OAUTH_PROVIDER, ignoreCase = true) &&
                isInternalDomain(email)

    /**
     * With no '@' the suffix is empty and never matches the domain.
     */
    private fun isInternalDomain(email: String?): Boolean =
        email?.substringAfterLast('@', "").equals(INTERNAL_EMAIL_DOMAIN, ignoreCase = true)

    /**
     * Updates the stored unlock state from the signed-in account, then returns [isEligible]:
     *  - internal account → the unlock is granted;
     *  - a non-blank email outside the internal domain → the unlock is revoked;
     *  - otherwise (e.g. no email known) → the stored unlock is left alone.
     */
    fun canAccessDebugMenu(email: String?, oauthProvider: String?): Boolean {
        when {
            // Preferences are written only when the stored state actually changes.
            isInternalAccount(email, oauthProvider) -> {
                if (!prefsManager.isDebugMenuUnlocked) prefsManager.isDebugMenuUnlocked = true
            }
            // An internal-domain email from a non-Google provider matches neither branch, so the
            // stored unlock stays as it is.
            !email.isNullOrBlank() && !isInternalDomain(email) -> {
                if (prefsManager.isDebugMenuUnlocked) prefsManager.isDebugMenuUnlocked = false
            }
        }
        return isEligible()
    }

    /**
     * Build/endpoint eligibility, independent of the logged-in account:
     *  - always eligible on debuggable builds and on staging/preprod endpoints;
     *  - otherwise eligible only once an internal account has unlocked it.
     */
    fun isEligible(): Boolean =
        isDebuggableBuild || !isOnProduction() || prefsManager.isDebugMenuUnlocked

    /**
     * Any endpoint other than PREPROD or STAGING counts as production, including unknown values.
     * The comparison uses ordinals, so reordering Endpoint changes the result.
     */
    fun isOnProduction(): Boolean {
        val endPoint = prefsManager.endPoint
        return endPoint != AppPrefsManager.Endpoint.PREPROD.ordinal &&
                endPoint != AppPrefsManager.Endpoint.STAGING.ordinal
    }

    companion object {
        private const val INTERNAL_EMAIL_DOMAIN = "internal.example"
        private const val GOOGLE_OAUTH_PROVIDER = "google"
    }
}
