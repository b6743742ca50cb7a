package com.elnevia.stubserver

import com.elnevia.preferences.AppPrefsManager

/** Points the app's three endpoint settings at [server], as its README says, so the app reaches it by host name. */
fun AppPrefsManager.pointAt(server: StubServer) {
    w3wApiHost = server.host()
    w3wAuthEndpoint = server.host()
    w3wNotificationsEndpoint = server.host()
}
