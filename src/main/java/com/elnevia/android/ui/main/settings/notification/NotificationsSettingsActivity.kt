/*
 * Shows the notification settings screen and keeps four switches in step with flags in
 * AppPrefsManager. onCreate first injects prefsManager through Dagger, then inflates the binding,
 * sets up the toolbar, copies each stored flag onto its switch and only then attaches the
 * listeners. Each listener writes its switch's new state straight back to the same flag. Two more
 * rows leave this screen: one logs an analytics event and opens the system notification settings,
 * the other opens the blocked users screen.
 */
package com.elnevia.android.ui.main.settings.notification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.android.R
import com.elnevia.android.databinding.ActivityNotificationsSettingsBinding
import com.elnevia.android.di.AppInjectHelper
import com.elnevia.android.di.components.DaggerGeneralComponent
import com.elnevia.android.feature.settings.blockedUsers.ManageBlockedUsersActivity
import com.elnevia.android.utils.IntentUtils
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.preferences.AppPrefsManager
import com.fenrera.resources.base.BaseActivity
import javax.inject.Inject

class NotificationsSettingsActivity : BaseActivity(), ApplicationProvider {

    private lateinit var binding: ActivityNotificationsSettingsBinding

    @Inject
    lateinit var prefsManager: AppPrefsManager

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before any code here reads the lateinit prefsManager, which would throw
        // UninitializedPropertyAccessException if read unset.
        provideDaggerComponent()
        super.onCreate(savedInstanceState)
        binding = ActivityNotificationsSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setToolbar()
        initLayout()
        setListeners()
    }

    private fun provideDaggerComponent() {
        DaggerGeneralComponent.builder()
            .plus(AppInjectHelper.provideSubComponent(this))
            .build()
            .inject(this)
    }

    private fun setToolbar() {
        // The !! throws a NullPointerException if the inflated layout has no toolbar title or back
        // icon view.
        findViewById<TextView>(R.id.toolbar_title)!!.text = getString(R.string.menu_notifications)
        findViewById<ImageView>(R.id.toolbarBackIcon)!!.setOnClickListener { finish() }
    }

    /**
     * Returns the application context, which lives as long as the process rather than as long as
     * this activity.
     */
    override fun provideApp(): Context = applicationContext

    private fun initLayout() {
        // Runs before setListeners, so setting isChecked here fires no listener and writes nothing
        // back to the preferences.
        binding.invitesInAppNotificationsSwitch.isChecked = prefsManager.hasInviteInAppNotifications
        binding.invitesPushAppNotificationsSwitch.isChecked = prefsManager.hasInvitePushNotifications
        binding.requestsInAppNotificationsSwitch.isChecked = prefsManager.hasRequestInAppNotifications
        binding.requestsPushAppNotificationsSwitch.isChecked =
            prefsManager.hasRequestPushNotifications
    }

    private fun setListeners() {
        // Every toggle is written at once, with no separate save step, so leaving the screen keeps
        // whatever was last switched.
        binding.invitesInAppNotificationsSwitch.setOnCheckedChangeListener { _, isChecked ->
            prefsManager.hasInviteInAppNotifications = isChecked
        }
        binding.invitesPushAppNotificationsSwitch.setOnCheckedChangeListener { _, isChecked ->
            prefsManager.hasInvitePushNotifications = isChecked
        }
        binding.requestsInAppNotificationsSwitch.setOnCheckedChangeListener { _, isChecked ->
            prefsManager.hasRequestInAppNotifications = isChecked
        }
        binding.requestsPushAppNotificationsSwitch.setOnCheckedChangeListener { _, isChecked ->
            prefsManager.hasRequestPushNotifications = isChecked
        }
        binding.openNotificationSettingsView.setOnClickListener {
            // The event is logged before the system settings screen is started.
            AnalyticsEventsFactory.getInstance().logEvent("push_manage_OSsettings")
            startActivity(IntentUtils.getSystemNotificationsSettingsIntent(this))
        }
        binding.blockedUsersView.setOnClickListener {
            startActivity(Intent(this, ManageBlockedUsersActivity::class.java))
        }
    }
}
