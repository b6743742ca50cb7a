/*
 * Reports the Fabric flag; isFabricEnabled unconditionally returns true.
 */
package com.elnevia.android.fabric

object FabricAvailability {

    fun isFabricEnabled(): Boolean = true

}
