/*
 * Navigation hooks for the host. openW3wDataSelector does nothing unless overridden.
 */
package com.elnevia.sharingsettings.interfaces

interface ActivityStarterInterface {
    fun dismissCurrentScreen()
    fun restartApp()
    fun openW3wDataSelector() {}
    fun openLanguageSelector(finishParentActivity: Boolean)
}
