package com.elnevia.core.model

import android.os.Parcelable

/**
 * What a device connection link (a car or a wearable) carries; passed between screens as an
 * intent extra.
 */
sealed interface DeviceLinkParams : Parcelable
