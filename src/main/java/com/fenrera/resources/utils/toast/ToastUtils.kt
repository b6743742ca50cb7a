/*
 * Shows a toast built from a string resource, short by default, from any Context.
 */
package com.fenrera.resources.utils.toast

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

fun Context.toast(
    @StringRes message: Int,
    length: Int = Toast.LENGTH_SHORT
) {
    Toast.makeText(this, getString(message), length).show()
}
