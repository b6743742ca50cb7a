/*
 * Declares a three-value enum: loading, ready or failed.
 */
package com.elnevia.feature.ads.core

enum class AdsReadyState { LOADING, READY, FAILED }
