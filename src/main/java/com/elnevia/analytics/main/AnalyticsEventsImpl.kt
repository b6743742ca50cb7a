package com.elnevia.analytics.main

private const val TAG = "AnalyticsEventsImpl"
private const val AIRSHIP_INITIAL_DELAY = 3000L
