/*
 * Contract the application context must implement so CoreInjectHelper can retrieve the shared
 * CoreComponent.
 */
package com.elnevia.corecomponent

interface CoreComponentProvider {
    fun provideCoreComponent(): CoreComponent
}
