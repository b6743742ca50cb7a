/*
 * Renders the Android Auto list picker for one address: it builds a view model from singleton
 * dependencies, asks it to fetch lists on creation, and redraws the template when the loading flag
 * or either list section changes. Row toggles and the Done action send actions to the view model.
 * A second collector turns one-time effects into a pop or a toast. onGetTemplate reads the current
 * state snapshot on every call, so the screen shows new data only after invalidate is called.
 */
package com.elnevia.feature.savedlists.auto.lists

import androidx.car.app.CarContext
import androidx.car.app.CarToast
import androidx.car.app.model.Action
import androidx.car.app.model.CarIcon
import androidx.car.app.model.Header
import androidx.car.app.model.ItemList
import androidx.car.app.model.ListTemplate
import androidx.car.app.model.Row
import androidx.car.app.model.SectionedItemList
import androidx.car.app.model.Template
import androidx.car.app.model.Toggle
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.elnevia.core.types.domain.W3WAddress
import com.elnevia.feature.savedlists.auto.di.SavedListsAutoEntryPoint
import com.elnevia.realmmodule.model.ListType
import com.elnevia.realmmodule.model.LocationsListUiModel
import com.elnevia.shared.auto.R
import com.elnevia.shared.auto.extensions.setListTintColor
import com.elnevia.shared.auto.ui.ViewModelScreen
import com.fenrera.resources.R as ResourcesR

import dagger.hilt.android.EntryPointAccessors

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.launch

/**
 * List-selection screen for the Android Auto head unit.
 *
 * Layout:
 * - Header: back-arrow on the left, "Done" action on the right.
 *   - When the user has made no changes, Done pops the screen.
 *   - When changes are staged, Done sends [SaveToListAction.ApplyChanges].
 * - Body: a [ListTemplate] with up to two sectioned item lists
 *   (My lists, Shared by me). Each row uses a toggle for its checked state.
 *
 * [SaveToListEffect.SaveLimitExceeded] is shown as a [CarToast].
 */
class SaveToListAutoScreen(
    carContext: CarContext,
    private val address: W3WAddress,
) : ViewModelScreen(carContext) {

    /**
     * The first access is the FetchLists call in init, so the view model is created during
     * construction; the provider is keyed on this screen's viewModelStore, so the factory runs
     * only when that store holds no instance yet.
     */
    private val viewModel: SaveToListAutoViewModel by lazy {
        val entryPoint = EntryPointAccessors.fromApplication(
            carContext.applicationContext,
            SavedListsAutoEntryPoint::class.java,
        )
        ViewModelProvider(
            viewModelStore,
            SaveToListAutoViewModel.viewModelFactory(
                address = address,
                locationsListsService = entryPoint.locationsListsRealmService(),
                locationRealmService = entryPoint.locationRealmService(),
                listsRequestRealmService = entryPoint.listsRequestRealmService(),
                saveAddressUseCase = entryPoint.saveAddressUseCase(),
                userManager = entryPoint.userManager(),
                offlineLocationSyncer = entryPoint.offlineLocationSyncer(),
                locationRequestService = entryPoint.requestRealmService(),
                analyticsEvents = entryPoint.analyticsEvents(),
                locationRepository = entryPoint.locationRepository(),
            ),
        )[SaveToListAutoViewModel::class.java]
    }

    init {
        viewModel.onAction(SaveToListAction.FetchLists)
        lifecycleScope.launch {
            // Only isLoading and the two list contents trigger a redraw. Toggling list 5 changes
            // only checkedListIds, so no invalidate follows and the head unit keeps showing the
            // toggle state it already set.
            viewModel.uiState
                .distinctUntilChangedBy { Triple(it.isLoading, it.myLists, it.sharedByMe) }
                .collectLatest { invalidate() }
        }

        lifecycleScope.launch {
            // Each emitted effect is handled once here, either by popping this screen or by
            // showing a long toast with the save-limit message.
            viewModel.effect.collect { effect ->
                when (effect) {
                    SaveToListEffect.PopBack -> screenManager.pop()
                    SaveToListEffect.SaveLimitExceeded -> {
                        CarToast.makeText(
                            carContext,
                            localizedContext.getString(R.string.save_location_limit_reached_header),
                            CarToast.LENGTH_LONG,
                        ).show()
                    }
                }
            }
        }
    }

    override fun onGetTemplate(): Template {
        val state = viewModel.uiState.value
        val checked = state.checkedListIds
        // If both sections are empty and loading has finished, the empty-message list is shown
        // instead of sections.
        val hasSections = state.myLists.isNotEmpty() || state.sharedByMe.isNotEmpty()

        // Done applies staged changes, or just pops the screen when nothing changed.
        val doneAction = Action.Builder()
            .setTitle(localizedContext.getString(ResourcesR.string.done))
            .setOnClickListener {
                // hasChanges is read when Done is clicked, not when the template was built,
                // because toggles do not rebuild the template and a captured value would be stale.
                if (viewModel.uiState.value.hasChanges) {
                    viewModel.onAction(SaveToListAction.ApplyChanges)
                } else {
                    screenManager.pop()
                }
            }
            .build()

        val header = Header.Builder()
            .setTitle(localizedContext.getString(ResourcesR.string.panel_select_list))
            .setStartHeaderAction(Action.BACK)
            .addEndHeaderAction(doneAction)
            .build()

        val templateBuilder = ListTemplate.Builder().setHeader(header)

        // Show a loading spinner instead of the empty state while loading.
        if (state.isLoading) {
            // While loading, the spinner takes precedence even if lists from an earlier load are
            // present.
            templateBuilder.setLoading(true)
        } else if (!hasSections) {
            templateBuilder.setSingleList(
                ItemList.Builder()
                    .setNoItemsMessage(
                        localizedContext.getString(ResourcesR.string.menu_saved_locations)
                    )
                    .build()
            )
        } else {
            // Sections always appear in this order and an empty one is skipped: with three
            // personal lists and nothing shared by me, only the My lists section is added.
            listOf(
                state.myLists to ResourcesR.string.list_sharing_my_lists,
                state.sharedByMe to ResourcesR.string.list_sharing_by_me,
            ).forEach { (items, sectionTitleRes) ->
                if (items.isNotEmpty()) {
                    templateBuilder.addSectionedList(
                        SectionedItemList.create(
                            buildItemList(items, checked),
                            localizedContext.getString(sectionTitleRes),
                        )
                    )
                }
            }
        }

        return templateBuilder.build()
    }

    private fun buildItemList(
        items: List<LocationsListUiModel>,
        checked: Set<Long>,
    ): ItemList {
        val builder = ItemList.Builder()
        // A row starts checked when its list id is in the staged checked set, so rows keep the
        // user's pending choices across redraws.
        items.forEach { item ->
            builder.addItem(buildListRow(item, checked.contains(item.id)))
        }
        return builder.build()
    }

    private fun buildListRow(
        item: LocationsListUiModel,
        isChecked: Boolean,
    ): Row {
        val isFavourites = item.type == ListType.FAVOURITE.value
        // A list counts as shared if its flag is set or it has a share type other than "off":
        // shareType "off" with isSharedList false is treated as not shared.
        val isShared = item.isSharedList || (item.shareType != null && item.shareType != "off")

        // The shared icon wins over the favourites icon, so a shared favourites list shows the
        // shared icon.
        val iconRes = when {
            isShared -> R.drawable.ic_list_shared
            isFavourites -> R.drawable.ic_favourites
            else -> R.drawable.ic_color_circle
        }
        val icon = CarIcon.Builder(IconCompat.createWithResource(carContext, iconRes))
            .apply {
                // Only an unshared favourites list keeps its untinted icon; a shared favourites
                // list gets the shared icon tinted with the list's colour.
                if (!isFavourites || isShared) {
                    setListTintColor(item.color)
                }
            }
            .build()

        // Favourites uses a localized default name instead of the stored label.
        val title = if (isFavourites) {
            localizedContext.getString(ResourcesR.string.search_bar_notification_default_list)
        } else {
            item.label
        }

        // The callback sends the list id with the toggle's new value; the view model stages it in
        // checkedListIds until Done applies the changes.
        val toggle = Toggle.Builder { isCheckedNow ->
            viewModel.onAction(SaveToListAction.ToggleList(item.id, isCheckedNow))
        }
            .setChecked(isChecked)
            .build()

        return Row.Builder()
            .setTitle(title)
            .setImage(icon)
            .setToggle(toggle)
            .build()
    }
}
