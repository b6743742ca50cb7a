package com.elnevia.android.feature.settings.blockedUsers

import android.os.Bundle
import androidx.activity.viewModels
import dagger.hilt.android.AndroidEntryPoint

/**
 * The blocked-users screen on its own, outside the settings navigation graph.
 */
@AndroidEntryPoint
class ManageBlockedUsersActivity : Hilt_ManageBlockedUsersActivity() {

    private val viewModel: ManageBlockedUsersViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentWithTheme {
            BlockedUsersRoute(viewModel)
        }
    }
}
