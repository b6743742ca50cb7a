/*
 * The fixed set of screens the tracker can report, each paired with the name string sent to
 * Airship.
 */
package com.elnevia.analyticsconnector

enum class AirshipScreen(val screen : String) {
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
