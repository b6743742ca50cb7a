package com.elnevia.preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import java.security.KeyStore

/**
 * Preference Manager for handling and store custom preferences inside shared preferences.
 *
 * Uses EncryptedSharedPreferences
 *
 */
class AppPrefsManager constructor(val context: Context) {

    companion object {
        @Volatile
        private var instance: AppPrefsManager? = null

    }

    /**
     * Stored as its ordinal (see isProUser), so new tiers must go at the end; reordering or
     * removing entries changes what saved values mean.
     */
    enum class UserTier {
        FREE,
        PRO_MONTHLY,
        PRO_ANNUAL,
        ULTRA_MONTHLY,
        ULTRA_ANNUAL
    }

    /**
     * The lambda receives the legacy file; its entries are copied into these preferences and then
     * cleared.
     */
    private var preferences: SharedPreferences by
        bundleDelegate(context.getString(R.string.w3w_legacy_prefs_filename)) { migrateSharedPreferences(it) }


    /**
     * Runs after the preferences delegate above it is set up, so this block must stay below that
     * declaration.
     */
    init {
        // Carry the legacy login-shown flag over to the startup-flow key
        migrateStartupFlowKey()
    }

    private fun migrateStartupFlowKey() {
        val completed = preferences.getBoolean("startup_flow_completed", false)
        val legacyShown = preferences.getBoolean("KEY_PREFS_TEMP_ABC_OB_LOGIN_SHOWN", false)
        // Only ever sets the flag to true, never clears it, so running this on every start is
        // harmless.
        if (!completed && legacyShown) {
            preferences.edit {
                putBoolean("startup_flow_completed", true)
            }
        }
    }

    private fun migrateSharedPreferences(oldSharePreferences:SharedPreferences){
        // An empty legacy file is skipped, so after one successful copy and clear, later starts do
        // nothing.
        if (oldSharePreferences.all.isNotEmpty()){
            oldSharePreferences.copyTo(preferences)
            oldSharePreferences.clear()
        }
    }

    @Synchronized
    private fun initEncryptedSharedPreferenceManager(): SharedPreferences {
        // If the encrypted file can't be opened with the current key, the key and the file are
        // both discarded and recreated. Every stored value is lost. A second failure is not caught
        // and reaches the caller.
        return try {
            createEncryptedSharedPreferenceManager()
        } catch (e: Exception) {
            // The key goes first because the old file's contents can't be read without it. The
            // file is then removed so the new key doesn't meet stale encrypted data.
            deleteMasterKeyEntry()
            deleteExistingPref()
            createEncryptedSharedPreferenceManager()
        }
    }

    @Synchronized
    private fun createEncryptedSharedPreferenceManager(): SharedPreferences {
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

        return EncryptedSharedPreferences.create(context, context.getString(R.string.w3w_encrypted_prefs_filename),
            masterKey, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
    }

    @Synchronized
    private fun deleteExistingPref() {
        context.deleteSharedPreferences(context.getString(R.string.w3w_encrypted_prefs_filename))
    }

    @Synchronized
    private fun deleteMasterKeyEntry() {
        val ks = KeyStore.getInstance("AndroidKeyStore")
        ks.load(null)
        // MasterKey.Builder above sets no alias, so this deletes the same key it built.
        ks.deleteEntry(MasterKey.DEFAULT_MASTER_KEY_ALIAS)
    }

    fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }

    fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
    }

    /** Supported custom preferences */
    var w3wApiHost by preferences.w3wApiHost()
    var w3wAuthEndpoint by preferences.w3wAuthEndpoint()
    var w3wNotificationsEndpoint by preferences.w3wNotificationsEndpoint()
    var w3wAiTextChatEndpoint by preferences.w3wAiTextChatEndpoint()
    var w3wAiVoiceChatEndpoint by preferences.w3wAiVoiceChatEndpoint()
    var authCredentials by preferences.authCredentials()
    var w3wUserID by preferences.w3wUserID() // to track every user using a random key default as NO_ID
    fun hasUserID(): Boolean {
        // "NO_ID" is the default before an ID has been stored.
        return w3wUserID != "NO_ID"
    }

    /** Location related preferences */
    var minGPSAccuracy by preferences.minGPSAccuracy()
    var maxGPSAccuracy by preferences.maxGPSAccuracy()
    var arrivedLocationAccuracy by preferences.arrivedLocationAccuracy()

    /** Map related preferences */
    var isSwitchToSatelliteEnabled by preferences.isSwitchToSatelliteEnabled()

    /** compass related preferences */
    var showCompassCalibrate by preferences.showCompassCalibrate()
    var showCompassTutorial by preferences.showCompasstutorial()
    var compassSaveAddress by preferences.compassSaveAddress()

    /** AB related preferences */
    var abCompassCta by preferences.abCompassCta()
    var abShareContentRecorder by preferences.abShareContentRecorder()
    var abPostSignupPaywall by preferences.abPostSignupPaywall()
    //AB email opt in preferences
    var abEmailOptInDeMay22 by preferences.abEmailOptInDeMay22()
    var abEmailOptInHiMay22 by preferences.abEmailOptInHiMay22()
    var abEmailOptInJaMay22 by preferences.abEmailOptInJaMay22()
    var abEmailOptInKoMay22 by preferences.abEmailOptInKoMay22()


    // other
    var isDefaultW3wWarningEnabled by preferences.isDefaultW3wWarningEnabled()

    // Debug
    var endPoint by preferences.savedEndPointPref()
    var isDebugMenuUnlocked by preferences.isDebugMenuUnlocked()

    /**
     * Controls whether test ads render (sample ad units + per-device test IDs)
     * or production ads (production unit IDs).
     */
    var adsAdUnitMode by preferences.adsAdUnitMode()

    /**
     * Whether test device IDs are enabled for ads.
     */
    var isTestDeviceEnabled by preferences.isTestDeviceEnabled()

    /**
     * Raw remote-config override JSON for the ad tech QA console. `null`
     * when no override has been applied.
     */
    var adsConfigOverrideJson by preferences.adsConfigOverrideJson()

    /**
     * SHA-256 fingerprint (64-char lowercase hex) used to guard ad config
     * overrides. `null` before any override has been applied.
     */
    var adsPinnedConfigSha256 by preferences.adsPinnedConfigSha256()

    /**
     * Control flag for the ad tech QA console.
     */
    var adsQaControlEnabled: Boolean by preferences.adsQaControlEnabled()

    /**
     * Synchronously persist any in-flight `SharedPreferences` writes to
     * disk. `commit()` blocks the calling thread until the write flushes
     * to disk.
     */
    fun flushPendingWrites() {
        // An empty edit still makes commit() block until earlier apply() writes have reached disk.
        // Its success result is ignored.
        preferences.edit().commit()
    }

    /**
     * stored user tier pref
     */
    var userTier by preferences.userTier()
    var subscriptionStatus by preferences.subscriptionStatus()
    var isInTrial by preferences.isInTrial()
    var didTrackProTrialStartEvent by preferences.didTrackProTrialStartEvent()
    var didTrackProFirstChargeEvent by preferences.didTrackProFirstChargeEvent()
    var transactionId by preferences.transactionId()
    var proKey by preferences.proKey()
    var purchasePlatform by preferences.purchasePlatform()

    /**
     * Returns true if the user is a pro user.
     *
     * @return Boolean value indicating if the user is a pro user.
     */
    fun isProUser(): Boolean {
        // Any stored value other than FREE's ordinal counts as pro, including values matching no
        // tier.
        return userTier != UserTier.FREE.ordinal
    }

    /** app details */
    var currentAppVersion by preferences.current_app_version()
    var isAppUpdated by preferences.isAppUpdated()
    var isStartupFlowCompleted by preferences.isStartupFlowCompleted()

    var appUser by preferences.app_user()
}
