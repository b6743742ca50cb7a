/*
 * Holds third-party app package names together with the Cabify deep-link prefix. CabifyActivity
 * appends URL-encoded JSON to that prefix.
 */
package com.elnevia.android.ui.customdirections

class CustomAppsConstant {
    companion object {
        const val CONST_GOOGLE_MAPS_PACKAGE_NAME = "com.google.android.apps.maps"
        const val CONST_WAZE_PACKAGE_NAME = "com.waze"
        const val CONST_SYGIC_PACKAGE_NAME = "com.sygic.aura"
        const val CONST_UBER_PACKAGE_NAME = "com.ubercab"
        const val CONST_CABIFY_PACKAGE_NAME = "com.cabify.rider"
        const val CONST_DIDI_PACKAGE_NAME = "com.sdu.didi.psnger"
        const val CONST_AMAP_PACKAGE_NAME = "com.autonavi.minimap"
        const val CONST_BAIDUMAP_PACKAGE_NAME = "com.baidu.BaiduMap"
        const val CONST_CAREEM_PACKAGE_NAME = "com.careem.acma"
        const val CONST_W3W_COMPASS_PACKAGE_NAME = "com.elnevia.android"
        const val CONST_LYFT_PACKAGE_NAME = "me.lyft.android"
        const val CONST_CITYMAPPER_PACKAGE_NAME = "com.citymapper.app.release"
        const val CONST_HERE_MAPS_PACKAGE_NAME = "com.here.app.maps"
        const val CONST_WECHAT_PACKAGE_NAME = "com.tencent.mm"
        /**
         * The prefix ends with json= so the encoded payload becomes the value of that query
         * parameter.
         */
        const val CONST_CABIFY_BASE_URI = "cabify://cabify/journey?json="

        /**
         * A list of three of the package names above, built once when the companion object
         * initialises.
         */
        val CHINA_APPS = listOf(CONST_BAIDUMAP_PACKAGE_NAME, CONST_AMAP_PACKAGE_NAME, CONST_DIDI_PACKAGE_NAME)
    }
}
