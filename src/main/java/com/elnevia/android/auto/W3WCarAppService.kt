/*
 * Car app service that decides which hosts may bind to it and starts a new W3WCarSession for each
 * session request.
 */
package com.elnevia.android.auto

import android.content.pm.ApplicationInfo

import androidx.car.app.R
import androidx.car.app.Session
import androidx.car.app.SessionInfo
import androidx.car.app.validation.HostValidator

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class W3WCarAppService : Hilt_W3WCarAppService() {
    override fun createHostValidator(): HostValidator {
        // Debuggable builds accept any host, while other builds accept only the hosts listed in
        // the allowlist array resource.
        return if (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            HostValidator.ALLOW_ALL_HOSTS_VALIDATOR
        } else {
            HostValidator.Builder(applicationContext)
                .addAllowedHosts(R.array.hosts_allowlist_sample)
                .build()
        }
    }

    override fun onCreateSession(sessionInfo: SessionInfo): Session {
        return W3WCarSession()
    }
}
