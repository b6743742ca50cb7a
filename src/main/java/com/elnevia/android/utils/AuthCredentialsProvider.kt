/*
 * Builds username and password credentials for the prod, preprod and dev environments from string
 * resources.
 */
package com.elnevia.android.utils

import android.content.Context
import com.elnevia.android.R
import com.elnevia.networkmodule.model.AuthCredentials

class AuthCredentialsProvider(private val context: Context) {

    /**
     * Each access reads the resources again and builds a new AuthCredentials object, so the result
     * follows the context's current resources and is never cached.
     */
    val prodCredentials: AuthCredentials
        get() {
            val username = context.getString(R.string.prod_auth_username)
            val password = context.getString(R.string.prod_auth_password)
            return AuthCredentials(username, password)
        }

    val preprodCredentials: AuthCredentials
        get() {
            val username = context.getString(R.string.preprod_auth_username)
            val password = context.getString(R.string.preprod_auth_password)
            return AuthCredentials(username, password)
        }


    val devCredentials: AuthCredentials
        get() {
            val username = context.getString(R.string.dev_auth_username)
            val password = context.getString(R.string.dev_auth_password)
            return AuthCredentials(username, password)
        }
}
