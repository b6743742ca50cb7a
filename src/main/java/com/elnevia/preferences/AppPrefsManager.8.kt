package com.elnevia.preferences

import android.content.Context
import androidx.core.content.edit
import java.util.Locale
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class AppPrefsManager(private val context: Context) {

    var interstitialTotalShowCount by PreferenceFieldDelegate.Int("KEY_INTERSTITIAL_TOTAL_SHOW_COUNT", 0)
    var navigateInterstitialLastShownMs by PreferenceFieldDelegate.Long("KEY_NAVIGATE_INTERSTITIAL_LAST_SHOWN_MS", 0L)

    data class PendingRewardedSave(val words: String, val lat: Double, val lng: Double)

    fun hasRewardedSaveCredit(lat: Double, lng: Double): Boolean {
        return rewardedSaveCreditKey(lat, lng) in rewardedSaveCredits()
    }

    // Pending entries are stored as "lat,lng|words"; any older entry for the same location is replaced.
    fun addRewardedSaveCredit(words: String, lat: Double, lng: Double) {
        val key = rewardedSaveCreditKey(lat, lng)
        // Credit and pending entry go through one editor and one synchronous commit, so both sets
        // are written together. "+" builds new sets and leaves the set returned by getStringSet
        // unmodified.
        preferences.edit()
            .putStringSet(KEY_REWARDED_SAVE_CREDITS, rewardedSaveCredits() + key)
            .putStringSet(
                KEY_PENDING_REWARDED_SAVES,
                pendingRewardedSaveEntries()
                    .filterNot { it.isPendingEntryFor(key) }
                    .toSet() + "$key|$words"
            )
            .commit()
    }

    fun consumeRewardedSaveCredit(lat: Double, lng: Double) {
        val key = rewardedSaveCreditKey(lat, lng)
        val current = rewardedSaveCredits()
        val currentPending = pendingRewardedSaveEntries()
        val nextPending = currentPending
            .filterNot { it.isPendingEntryFor(key) }
            .toSet()
        // Commits only if there is something to remove. A shrunken pending set means an entry for
        // this key existed even when the credit did not.
        if (key in current || nextPending.size != currentPending.size) {
            preferences.edit()
                .putStringSet(KEY_REWARDED_SAVE_CREDITS, current - key)
                .putStringSet(KEY_PENDING_REWARDED_SAVES, nextPending)
                .commit()
        }
    }

    fun pendingRewardedSaves(): List<PendingRewardedSave> {
        return pendingRewardedSaveEntries().mapNotNull { entry ->
            val key = entry.substringBefore('|')
            val parts = key.split(',')
            val lat = parts.getOrNull(0)?.toDoubleOrNull()
            val lng = parts.getOrNull(1)?.toDoubleOrNull()
            // Words are everything after the first '|', so later '|' characters stay in the words.
            // An entry with no '|' gives empty words and is dropped, as is one whose coordinates
            // don't parse.
            val words = entry.substringAfter('|', missingDelimiterValue = "")
            // The returned lat and lng are the rounded six-decimal values from the key, not the
            // values originally passed in.
            if (lat == null || lng == null || words.isEmpty()) null else PendingRewardedSave(words, lat, lng)
        }
    }

    private fun rewardedSaveCredits(): Set<String> {
        // The default set is also returned if the stored value comes back null, so callers never
        // see null.
        return preferences.getStringSet(KEY_REWARDED_SAVE_CREDITS, emptySet()) ?: emptySet()
    }

    private fun pendingRewardedSaveEntries(): Set<String> {
        return preferences.getStringSet(KEY_PENDING_REWARDED_SAVES, emptySet()) ?: emptySet()
    }

    private fun String.isPendingEntryFor(key: String): Boolean {
        // The trailing '|' stops one key from matching a longer one. For example,
        // "1.000000,2.000000" would otherwise match an entry for "1.000000,20.000000".
        return startsWith("$key|")
    }

    // Locale.ROOT keeps the decimal separator stable so keys match across device locales.
    private fun rewardedSaveCreditKey(lat: Double, lng: Double): String {
        // Rounds to six decimals, so 51.52074319 and -0.19554 give "51.520743,-0.195540".
        // Coordinates that differ only past the sixth decimal share one key.
        return String.format(Locale.ROOT, "%.6f,%.6f", lat, lng)
    }

    private sealed class PreferenceFieldDelegate<T>(
        protected val key: kotlin.String,
        protected val defaultValue: T
    ) : ReadWriteProperty<AppPrefsManager, T> {

        class Boolean(key: kotlin.String, defaultValue: kotlin.Boolean) : PreferenceFieldDelegate<kotlin.Boolean>(key, defaultValue) {
            override fun getValue(thisRef: AppPrefsManager, property: KProperty<*>): kotlin.Boolean {
                return thisRef.preferences.getBoolean(key, defaultValue)
            }

            override fun setValue(thisRef: AppPrefsManager, property: KProperty<*>, value: kotlin.Boolean) {
                thisRef.preferences[key] = value
            }
        }

        class Float(key: kotlin.String, defaultValue: kotlin.Float) : PreferenceFieldDelegate<kotlin.Float>(key, defaultValue) {
            override fun getValue(thisRef: AppPrefsManager, property: KProperty<*>): kotlin.Float {
                return thisRef.preferences.getFloat(key, defaultValue)
            }

            override fun setValue(thisRef: AppPrefsManager, property: KProperty<*>, value: kotlin.Float) {
                thisRef.preferences[key] = value
            }
        }

        class Int(key: kotlin.String, defaultValue: kotlin.Int) : PreferenceFieldDelegate<kotlin.Int>(key, defaultValue) {
            override fun getValue(thisRef: AppPrefsManager, property: KProperty<*>): kotlin.Int {
                return thisRef.preferences.getInt(key, defaultValue)
            }

            override fun setValue(thisRef: AppPrefsManager, property: KProperty<*>, value: kotlin.Int) {
                thisRef.preferences[key] = value
            }
        }

        class Long(key: kotlin.String, defaultValue: kotlin.Long) : PreferenceFieldDelegate<kotlin.Long>(key, defaultValue) {
            override fun getValue(thisRef: AppPrefsManager, property: KProperty<*>): kotlin.Long {
                return thisRef.preferences.getLong(key, defaultValue)
            }

            override fun setValue(thisRef: AppPrefsManager, property: KProperty<*>, value: kotlin.Long) {
                thisRef.preferences[key] = value
            }
        }

        class String(key: kotlin.String, defaultValue: kotlin.String?) : PreferenceFieldDelegate<kotlin.String?>(key, defaultValue) {
            override fun getValue(thisRef: AppPrefsManager, property: KProperty<*>): kotlin.String? {
                return thisRef.preferences.getString(key, defaultValue)
            }

            override fun setValue(thisRef: AppPrefsManager, property: KProperty<*>, value: kotlin.String?) {
                // A null value deletes the stored entry, so the next read returns the delegate's
                // default.
                if (value != null) {
                    thisRef.preferences[key] = value
                } else {
                    thisRef.preferences.remove(key)
                }
            }
        }

        class StringSet(key: kotlin.String, defaultValue: Set<kotlin.String>?) : PreferenceFieldDelegate<Set<kotlin.String>?>(key, defaultValue) {
            override fun getValue(thisRef: AppPrefsManager, property: KProperty<*>): Set<kotlin.String>? {
                return thisRef.preferences.getStringSet(key, defaultValue)
            }

            override fun setValue(thisRef: AppPrefsManager, property: KProperty<*>, value: Set<kotlin.String>?) {
                if (value != null) {
                    thisRef.preferences.edit {
                        putStringSet(key, value)
                    }
                } else {
                    thisRef.preferences.remove(key)
                }
            }
        }

        // Stored as two separate string entries: "<key> first" and "<key> second".
        class StringPair(key: kotlin.String, defaultValue: Pair<kotlin.String, kotlin.String>?) :
            PreferenceFieldDelegate<Pair<kotlin.String, kotlin.String>?>(key, defaultValue) {

            private val firstKey get() = "$key first"
            private val secondKey get() = "$key second"

            override fun getValue(thisRef: AppPrefsManager, property: KProperty<*>): Pair<kotlin.String, kotlin.String>? {
                val pref = thisRef.preferences
                // Never returns null, even with a null default. A missing half reads as "", so
                // after setting null this yields a pair equal to EMPTY_STRING_PAIR.
                val a = pref.getString(firstKey, defaultValue?.first) ?: ""
                val b = pref.getString(secondKey, defaultValue?.second) ?: ""
                return Pair(a, b)
            }

            override fun setValue(thisRef: AppPrefsManager, property: KProperty<*>, value: Pair<kotlin.String, kotlin.String>?) {
                val pref = thisRef.preferences
                if (value != null) {
                    // Both halves go through one edit, so a pair is written as a unit.
                    pref.edit {
                        putString(firstKey, value.first)
                        putString(secondKey, value.second)
                    }
                } else {
                    // The two removals are separate calls, not one edit.
                    pref.remove(firstKey)
                    pref.remove(secondKey)
                }
            }
        }
    }

    enum class UNITS { KM, MI }
    enum class MapType { GOOGLE, MAPBOX }

    enum class AdUnitMode { DEFAULT, LIVE, TEST }

    enum class UserTier { FREE, PRO_MONTHLY, PRO_ANNUAL, ULTRA_MONTHLY, ULTRA_ANNUAL }
    enum class SubscriptionStatus { ACTIVE, INACTIVE, CANCELLED }
    enum class Endpoint { PROD, PREPROD, STAGING }

    companion object {
        @Volatile private var instance: AppPrefsManager? = null

        @JvmStatic
        fun getInstance(context: Context): AppPrefsManager {
            // Double-checked locking: @Volatile makes the published instance visible to other
            // threads. Only the first call's context is kept; context arguments on later calls are
            // ignored.
            return instance ?: synchronized(this) {
                instance ?: AppPrefsManager(context).also {
                    instance = it
                }
            }
        }

        val EMPTY_STRING_PAIR = Pair("","")

        private const val KEY_REWARDED_SAVE_CREDITS = "KEY_REWARDED_SAVE_CREDITS"
        private const val KEY_PENDING_REWARDED_SAVES = "KEY_PENDING_REWARDED_SAVES"
    }
}
