package com.elnevia.stubserver

import com.revenuecat.purchases.Purchases
import java.net.URL

/**
 * Points RevenueCat's own proxy URL setting at this server, whose billing stand-in then answers the
 * calls of the billing that W3WApplication configures; call it before the app starts (@BeforeClass).
 */
fun StubServer.serveBilling() {
    Purchases.proxyURL = URL(baseUrl())
    // RevenueCat calls the server while the app starts; the JDK's TLS classes, set up on the
    // server's thread at that moment, fail under Robolectric: one call first sets them up here.
    URL(baseUrl() + "v1/product_entitlement_mapping").readText()
}
