/*
 * Contract for handing out a Context; CoreInjectHelper calls provideApp to reach the core
 * component.
 */
package com.elnevia.corecomponent

import android.content.Context

interface ApplicationProvider {
    fun provideApp(): Context
}
