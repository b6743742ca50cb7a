package com.elnevia.feature.ads.initialization

/** Manifest meta-data key holding the AdMob application ID. */
internal const val ADMOB_APP_ID_META_KEY = "com.google.android.gms.ads.APPLICATION_ID"
