/*
 * Builds username and password credentials for the dev, preprod and prod environments from string
 * resources read through the supplied Context. Each getter reads its two resources on every call
 * and returns a new AuthCredentials, so nothing is cached.
 */
package com.elnevia.networkmodule

import android.content.Context

import com.elnevia.networkmodule.model.AuthCredentials

class AuthCredentialsProvider(private val context: Context) {

    fun getDevCredentials(): AuthCredentials {
        return AuthCredentials(
            username = context.getString(R.string.dev_auth_username),
            password = context.getString(R.string.dev_auth_password)
        )
    }

    fun getPreprodCredentials(): AuthCredentials {
        return AuthCredentials(
            username = context.getString(R.string.preprod_auth_username),
            password = context.getString(R.string.preprod_auth_password)
        )
    }

    fun getProdCredentials(): AuthCredentials {
        return AuthCredentials(
            username = context.getString(R.string.prod_auth_username),
            password = context.getString(R.string.prod_auth_password)
        )
    }
}
