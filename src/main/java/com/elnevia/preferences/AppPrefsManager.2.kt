/*
 * Declares a singleton object that holds no state or members.
 */
package com.elnevia.preferences

object AppPrefsManager {
}
