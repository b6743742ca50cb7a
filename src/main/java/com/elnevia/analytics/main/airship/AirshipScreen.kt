/*
 * Lists the screens AirshipScreenManager tracks; each screen string is the name it sends to
 * Airship, and tracking MAP clears its stack.
 */
package com.elnevia.analytics.main.airship

enum class AirshipScreen(
    val screen: String
) {
    MAP("MapScreen"),
    CAROUSEL("CarouselAndOnboarding"),
    RICH_CONTENT("RichContentSlides"),
    SEARCH("SearchSearchOpen"),
    SCAN("ScanSearchOpen"),
    VOICE("VoiceSearchOpen"),
    URL("URLWebviewInApp"),
    DASHBOARD("DashboardTips"),
    PHOTO("PhotoMode"),
    CREATE_ACCOUNT("CreateAccount")
}
