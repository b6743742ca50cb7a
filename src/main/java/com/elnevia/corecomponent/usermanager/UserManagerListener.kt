/*
 * Single-method callback contract whose implementers receive a String value through
 * onSharedPreferenceChanged.
 */
package com.elnevia.corecomponent.usermanager

interface UserManagerListener {
    fun onSharedPreferenceChanged(value: String)
}
