package com.elnevia.feature.savedlists.auto.lists

import android.content.Context
import androidx.car.app.CarContext
import androidx.car.app.model.Action
import androidx.car.app.model.CarIcon
import androidx.car.app.model.Header
import androidx.car.app.model.ItemList
import androidx.car.app.model.ListTemplate
import androidx.car.app.model.Row
import androidx.car.app.model.SectionedItemList
import androidx.car.app.model.Template
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.elnevia.feature.savedlists.auto.R
import com.elnevia.feature.savedlists.auto.di.SavedListsAutoEntryPoint
import com.elnevia.feature.savedlists.auto.locations.SavedListLocationsListScreen
import com.elnevia.realmmodule.model.ListType
import com.elnevia.realmmodule.model.LocationsListUiModel
import com.elnevia.shared.auto.extensions.setListTintColor
import com.elnevia.shared.auto.ui.ViewModelScreen
import com.fenrera.resources.R as ResR

import dagger.hilt.android.EntryPointAccessors

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Android Auto screen displaying the root list of all saved list categories.
 *
 * It displays up to three sections of saved lists:
 *
 * 1. **My Lists**
 * 2. **Shared by Me**
 * 3. **Shared with Me**
 *
 * Architecture:
 * - Follows ViewModelScreen pattern with Hilt dependency injection
 * - ViewModel is created using EntryPointAccessors to access application-scoped dependencies
 * - Observes ViewModel state changes and UI effects to update display and handle navigation
 *
 * Navigation:
 * - Pressing on any list navigates to [SavedListLocationsListScreen] showing locations within that list
 */
class SavedListsAutoScreen(carContext: CarContext) : ViewModelScreen(carContext) {

    /**
     * Built lazily on first use in init; ViewModelProvider returns the instance already held in
     * viewModelStore if there is one.
     */
    private val viewModel: SavedListsAutoViewModel by lazy {
        val entryPoint = EntryPointAccessors.fromApplication(
            carContext.applicationContext,
            SavedListsAutoEntryPoint::class.java
        )
        ViewModelProvider(
            viewModelStore,
            SavedListsAutoViewModel.viewModelFactory(
                entryPoint.locationsListsRealmService(),
                entryPoint.locationRealmService(),
                entryPoint.userManager(),
                entryPoint.offlineLocationSyncer(),
                entryPoint.savedLocationsSyncer()
            )
        )[SavedListsAutoViewModel::class.java]
    }

    init {
        // Initialize ViewModel by fetching all saved lists
        viewModel.onAction(SavedListsAction.FetchLists)

        // Rebuild the template whenever the state changes
        lifecycleScope.launch {
            // Only the redraw is triggered here; onGetTemplate reads the latest state itself, so
            // an update that arrives mid-redraw is not lost.
            viewModel.uiState.collectLatest {
                invalidate()
            }
        }

        // Subscribe to effects that require navigation or external actions
        lifecycleScope.launch {
            viewModel.effect.collect { effect ->
                when (effect) {
                    is SavedListsEffect.OpenListLocations -> {
                        // Navigate to the location list screen for the selected list
                        screenManager.push(SavedListLocationsListScreen(carContext, effect.list))
                    }
                }
            }
        }
    }

    /**
     * Builds the list template with sections for My Lists, Shared by Me, and Shared with Me.
     * Each section is only displayed if it contains lists.
     * Each list is displayed as a browsable row with an icon based on its type.
     */
    override fun onGetTemplate(): Template {
        // A snapshot of the state when the host asks for a template.
        val state = viewModel.uiState.value
        val hasLists = state.myLists.isNotEmpty()
                || state.sharedByMe.isNotEmpty()
                || state.sharedWithMe.isNotEmpty()

        val header = Header.Builder()
            .setTitle(localizedContext.getString(ResR.string.menu_saved_locations))
            .setStartHeaderAction(Action.BACK)
            .build()

        val templateBuilder = ListTemplate.Builder().setHeader(header)

        // With no lists in any section, an empty single list carries the no-items message, so the
        // template always has a list to show.
        if (!hasLists) {
            templateBuilder.setSingleList(
                ItemList.Builder()
                    .setNoItemsMessage(localizedContext.getString(ResR.string.menu_saved_locations))
                    .build()
            )
        } else {
            // This order sets the section order on screen; empty sections are left out.
            listOf(
                state.myLists to ResR.string.list_sharing_my_lists,
                state.sharedByMe to ResR.string.list_sharing_by_me,
                state.sharedWithMe to ResR.string.list_sharing_with_me
            ).forEach { (lists, titleRes) ->
                if (lists.isNotEmpty()) {
                    templateBuilder.addSectionedList(
                        SectionedItemList.create(
                            buildItemList(lists),
                            localizedContext.getString(titleRes)
                        )
                    )
                }
            }
        }

        return templateBuilder.build()
    }

    private fun buildItemList(lists: List<LocationsListUiModel>): ItemList {
        val builder = ItemList.Builder()
        lists.forEach { builder.addItem(buildListRow(it)) }
        return builder.build()
    }

    private fun buildListRow(list: LocationsListUiModel): Row {
        val isFavouritesList = list.type == ListType.FAVOURITE.value
        // A list counts as shared if flagged so or if its share type is set to anything other than
        // "off".
        val isShared = list.isSharedList || (list.shareType != null && list.shareType != "off")
        val icon = buildRowIcon(list, isShared, isFavouritesList)
        // The favourites list shows a localized title instead of its stored label.
        val title = if (isFavouritesList)
            localizedContext.getString(ResR.string.search_bar_notification_default_list)
        else list.label

        return Row.Builder()
            .setTitle(title!!)
            .setNumericDecoration(list.count)
            .setImage(icon)
            .setBrowsable(true)
            .setOnClickListener {
                // Navigation is not done here; the ViewModel answers with an OpenListLocations
                // effect, which the collector in init turns into a screen push.
                viewModel.onAction(SavedListsAction.SelectList(list))
            }.build()
    }

    private fun buildRowIcon(list: LocationsListUiModel, isShared: Boolean, isFavouritesList: Boolean): CarIcon {
        // Shared is checked before favourites, so a shared favourites list shows the shared icon.
        val drawableId = when {
            isShared -> R.drawable.ic_list_shared
            isFavouritesList -> R.drawable.ic_favourites
            else -> R.drawable.ic_color_circle
        }
        return CarIcon.Builder(IconCompat.createWithResource(carContext, drawableId)).apply {
            // Favourites keep the icon's own colours unless the list is also shared; every other
            // icon takes the list colour.
            if (!isFavouritesList || isShared) {
                setListTintColor(list.color)
            }
        }.build()
    }
}
