/*
 * Functional interface, implementable as a lambda, that supplies a nullable MobileDeviceClass.
 */
package com.elnevia.feature.ads.policy

fun interface MobileDeviceClassProvider {
    fun deviceClass(): MobileDeviceClass?
}
