/*
 * Declares one hook through which an activity processes incoming Firebase Dynamic Links.
 */
package com.elnevia.android.utils.handlers

import androidx.appcompat.app.AppCompatActivity

interface FirebaseDynamicLinksHandler {
    fun handleFirebaseDynamicLinks(activity: AppCompatActivity)
}
