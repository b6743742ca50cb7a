/*
 * Returns the build's version name with any debug suffix removed.
 */
package com.elnevia.android.utils

import com.elnevia.android.BuildConfig
import kotlin.text.contains
import kotlin.text.indexOf

fun appVersion(): String {
  val version = BuildConfig.VERSION_NAME
  val debugTag = "-debug"
  var newVersion = version

  if (BuildConfig.VERSION_NAME.contains(debugTag)) {
    // Cuts at the first "-debug", so "2.4.0-debug" becomes "2.4.0".
    newVersion = version.substring(0, version.indexOf(debugTag))
  }
  return newVersion
}
