/*
 * Declares one top-level string constant, TAG, for the ads package.
 */
package com.elnevia.feature.ads.core

const val TAG = "Ads"
