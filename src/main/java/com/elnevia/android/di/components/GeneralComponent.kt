/*
 * Injects the compass, list, saved-location, shortcut, dashboard, navigation menu and settings
 * screens. Its graph combines the navigation and compass view-model modules with whatever
 * AppSubComponent exposes. It is assembled by passing an AppSubComponent to plus and calling
 * build, after which an inject overload fills the fields of the matching screen class.
 */
package com.elnevia.android.di.components

import com.elnevia.android.ui.main.settings.displaySettings.DisplaySettingsActivity
import com.elnevia.android.ui.main.settings.debug.DebugSettingsActivity
import com.elnevia.android.ui.main.settings.notification.NotificationsSettingsActivity
import com.elnevia.android.ui.main.settings.search.SearchSettingsActivity
import com.elnevia.android.ui.main.settings.maptype.MapSettingsActivity
import com.elnevia.android.ui.main.settings.AdvancedSettingsActivity
import com.elnevia.android.ui.main.settings.accessibility.AccessibilitySettingsActivity
import com.elnevia.android.daggerobjects.annotations.GeneralObjectScope
import com.elnevia.android.di.base.AppSubComponent
import com.elnevia.android.di.modules.activity.CompassViewModule
import com.elnevia.android.di.modules.activity.NavigationViewModelModule
import com.elnevia.android.ui.appshortcuts.ShortcutHelperActivity
import com.elnevia.android.ui.compass.CompassActivity
import com.elnevia.android.ui.main.changeLists.ChangeListsActivity
import com.elnevia.android.ui.main.locations.MyListsActivity
import com.elnevia.android.ui.main.pendingInvites.PendingInvitesActivity
import com.elnevia.android.ui.main.savedLocations.SavedLocationsActivity
import com.elnevia.android.ui.main.settings.features.DashboardActivity
import com.elnevia.android.ui.main.settings.navigation.NavigationMenuActivity
import com.elnevia.android.ui.main.settings.waystouse.WaysToUseActivity
import com.elnevia.android.ui.main.sharelist.ShareListActivity
import dagger.Component

@GeneralObjectScope
@Component(
    modules = [NavigationViewModelModule::class, CompassViewModule::class],
    dependencies = [AppSubComponent::class]
)
interface GeneralComponent {

    /**
     * Dagger picks the overload by the static type of the argument, so passing a subclass typed as
     * its parent injects only the parent's fields.
     */
    fun inject(shortcutHelperActivity: ShortcutHelperActivity)
    fun inject(compassActivity: CompassActivity)
    fun inject(changeListsActivity: ChangeListsActivity)
    fun inject(myListsActivity: MyListsActivity)
    fun inject(pendingInvitesActivity: PendingInvitesActivity)
    fun inject(savedLocationsActivity: SavedLocationsActivity)
    fun inject(dashboardActivity: DashboardActivity)
    fun inject(navigationMenuActivity: NavigationMenuActivity)
    fun inject(waysToUseActivity: WaysToUseActivity)
    fun inject(shareListActivity: ShareListActivity)
    fun inject(displaySettingsActivity: DisplaySettingsActivity)
    fun inject(debugSettingsActivity: DebugSettingsActivity)
    fun inject(notificationsSettingsActivity: NotificationsSettingsActivity)
    fun inject(searchSettingsActivity: SearchSettingsActivity)
    fun inject(mapSettingsActivity: MapSettingsActivity)
    fun inject(advancedSettingsActivity: AdvancedSettingsActivity)
    fun inject(accessibilitySettingsActivity: AccessibilitySettingsActivity)

    @Component.Builder
    interface Builder {

        // Supplies the required AppSubComponent dependency; build throws at runtime if plus was
        // not called first.
        fun plus(appSubComponent: AppSubComponent): Builder
        fun build(): GeneralComponent
    }
}
