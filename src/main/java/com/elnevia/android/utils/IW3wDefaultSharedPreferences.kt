/*
 * Declares reading and removing a stored selected three-word address.
 */
package com.elnevia.android.utils

interface IW3wDefaultSharedPreferences {

    fun getSelectedThreeWordAddress(): String?

    fun removeSelectedThreeWordAddress()
}
