/*
 * Keeps one search bar mode, set through the three changeTo methods. Each time state is read, it
 * turns that mode into a single search view action.
 */
package com.elnevia.android.ui.map.viewmodel.presenter

import com.elnevia.android.ui.map.action.MapAction
import com.elnevia.android.ui.map.action.SearchViewIcons

class SearchPresenter : BaseMapPresenter() {

    /**
     * Starts in NORMAL until a changeTo method runs.
     */
    private var searchBarState = SearchBarState.NORMAL

    override val state: List<MapAction>
        get() {
            val list = mutableListOf<MapAction>()

            when(searchBarState) {
                SearchBarState.NORMAL -> {
                    // Uses a constant address string, not a value stored in this presenter.
                    list.add(MapAction.SearchViewThreeWordAddress("index.home.raft"))
                }
                SearchBarState.EMPTY -> {
                    list.add(MapAction.SearchViewEmpty())
                }
                SearchBarState.ICONS_HIDDEN -> {
                    // ICONS_HIDDEN yields a SearchIcons action listing the scan and voice icons.
                    list.add(MapAction.SearchIcons(listOf(SearchViewIcons.SCAN_ICON, SearchViewIcons.VOICE_ICON)))
                }
            }

            return list
        }

    fun changeToNormalState() {
        searchBarState = SearchBarState.NORMAL
    }

    fun changeToEmptyState() {
        searchBarState = SearchBarState.EMPTY
    }

    fun changeToIconsHiddenState() {
        searchBarState = SearchBarState.ICONS_HIDDEN
    }

    enum class SearchBarState {
        NORMAL, EMPTY, ICONS_HIDDEN
    }
}
