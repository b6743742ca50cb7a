package com.elnevia.android.ui.main.savedLocations

import com.elnevia.android.ui.main.uimodels.W3WLocationUiModel

interface ListsController {
    /**
     * ListView extends BaseView, so a list screen must also handle location refresh, highlighting
     * and colour updates.
     */
    interface ListView : BaseView {
        fun setupViewState(isSharedList: Boolean, isLinkFlow: Boolean)
        fun setupSavedList()
        fun getItemCount(): Int
    }

    /**
     * The map of a list: also told the list's colour up front, and when to draw its markers.
     */
    interface MapView : BaseView {
        fun setupViewState(isSharedList: Boolean, isLinkFlow: Boolean, listColor: String)
        fun drawMarkers()
    }

    interface BaseView {
        fun refreshLocations(locations: MutableList<W3WLocationUiModel>, listColor: String)
        fun highlightLocation(locationThreeWordAddress: String)
        fun updateColor(listColor: String)
    }

    interface SavedLocations {
        fun onItemClicked(w3wLocation: W3WLocationUiModel)
        /**
         * The class token is passed at runtime because the generic type alone is erased.
         */
        fun <T> onViewCreated(clazz: Class<T>)
        fun onShareClicked(threeWordAddress: String)
        fun onDeleteClicked(threeWordAddress: String)
        fun onEditNoteClicked(threeWordAddress: String)
        fun onOptionsMenuClicked(threeWordAddress: String, isEditingNote: Boolean)
        /**
         * Told by the list's map once its style has loaded; nothing to do by default.
         */
        fun onMapReady() {}
    }

    /**
     * Link views share only the creation callback, not the item actions of SavedLocations.
     */
    interface ViewLink {
        fun <T> onViewCreated(clazz: Class<T>)
    }
}
