/*
 * Lists the two device classes, each with a wire name and a two-letter code.
 */
package com.elnevia.feature.ads.policy

enum class MobileDeviceClass(
    val wireName: String,
    val code: String,
) {
    PHONE(wireName = "phone", code = "ph"),
    TABLET(wireName = "tablet", code = "tb"),
}
