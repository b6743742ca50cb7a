/*
 * Defines a closed set of commands for the map screen. Each subclass passes one fixed Action tag
 * to the sealed base and may add its own payload, such as a three-word address, coordinates, a map
 * type or a list of strings. Code that receives a MapAction can branch on the tag or on the
 * subclass, then read that subclass's fields. Equality and hashing look only at the runtime
 * subclass.
 */
package com.elnevia.android.ui.map.action

/**
 * The tag is set by each subclass's constructor call, so every instance of one subclass carries
 * the same tag.
 */
sealed class MapAction(val action: Action) {

    class ShowOfflineBanner : MapAction(Action.SHOW_OFFLINE_BANNER)
    class HideOfflineBanner : MapAction(Action.HIDE_OFFLINE_BANNER)

    class ShowLocationBanner : MapAction(Action.SHOW_LOCATION_BANNER)
    class HideLocationBanner : MapAction(Action.HIDE_LOCATION_BANNER)

    class SearchViewThreeWordAddress(val threeWordAddress: String) :
        MapAction(Action.SEARCH_VIEW_THREE_WORD_ADDRESS)

    class SearchViewEmpty : MapAction(Action.SEARCH_VIEW_EMPTY)

    class SearchIcons(val icons: List<SearchViewIcons>) : MapAction(Action.SEARCH_VIEW_ICONS)

    class ActionPanelLogin : MapAction(Action.ACTION_PANEL_LOGIN)
    class ActionPanelSavedLimitReached : MapAction(Action.ACTION_PANEL_SAVED_LIMIT_REACHED)
    class ActionPanelButtons(val buttons: List<String>) : MapAction(Action.ACTION_PANEL_BUTTONS)

    class ShowAddLabelView : MapAction(Action.SHOW_ADD_LABEL_VIEW)
    class ShowLocationLabelView(val label: String) : MapAction(Action.SHOW_LOCATION_LABEL_VIEW)
    class HideLabelView : MapAction(Action.HIDE_LABEL_VIEW)
    class OpenAddNote : MapAction(Action.OPEN_ADD_NOTE_SCREEN)
    class ShareLocation(val threeWordAddress: String) : MapAction(Action.SHARE_LOCATION)
    class NavigateToLocation(val threeWordAddress: String) : MapAction(Action.NAVIGATE_TO_LOCATION)
    class OpenPhotos(val threeWordAddress: String) : MapAction(Action.OPEN_PHOTOS)

    class ShowCarouselView : MapAction(Action.SHOW_CAROUSEL_VIEW)
    class HideCarouselView : MapAction(Action.HIDE_CAROUSEL_VIEW)

    class ShowOnboardingView : MapAction(Action.SHOW_ONBOARDING_VIEW)
    class HideOnboardingView : MapAction(Action.HIDE_ONBOARDING_VIEW)
    /**
     * message is a var and can be reassigned after construction. Because equals ignores it, the
     * change affects neither equality nor the hash.
     */
    class ChangeOnboardingMessage(var message: OnboardingMessage) :
        MapAction(Action.CHANGE_ONBOARDING_MESSAGE)

    class ChangeMapTypeIcon(val type: MapType) : MapAction(Action.CHANGE_MAP_TYPE_ICON)
    class ChangeMyLocationIcon(val active: Boolean) : MapAction(Action.CHANGE_MY_LOCATION_ICON)
    /**
     * savedLocations is reassignable. A changed list still leaves two ShowSavedLocations instances
     * equal.
     */
    class ShowSavedLocations(var savedLocations: List<String>) :
        MapAction(Action.SHOW_SAVED_LOCATIONS)

    class HideSavedLocations : MapAction(Action.HIDE_SAVED_LOCATIONS)

    /**
     * Coordinates are not checked here. Under equals, MoveMapToPosition(51.5, -0.1) equals
     * MoveMapToPosition(0.0, 0.0), and the same holds for AnimateMapToPosition.
     */
    class MoveMapToPosition(val lat: Double, val lng: Double) :
        MapAction(Action.MOVE_MAP_TO_POSITION)

    class AnimateMapToPosition(val lat: Double, val lng: Double) :
        MapAction(Action.ANIMATE_MAP_TO_POSITION)

    class DrawGrid() : MapAction(Action.DRAW_GRID)
    class RemoveGrid() : MapAction(Action.REMOVE_GRID)
    class SelectCell() : MapAction(Action.SELECT_CELL)
    class SelectCellAnimated() : MapAction(Action.SELECT_CELL_ANIMATED)
    class SelectMarker() : MapAction(Action.SELECT_MARKER)

    class ShowSavedLocationCells() : MapAction(Action.SHOW_SAVED_LOCATIONS_CELLS)
    class HideSavedLocationCells() : MapAction(Action.HIDE_SAVED_LOCATIONS_CELLS)
    class ShowSavedLocationMarkers() : MapAction(Action.SHOW_SAVED_LOCATIONS_MARKERS)
    class HideSavedLocationMarkers() : MapAction(Action.HIDE_SAVED_LOCATIONS_MARKERS)
    class ChangeSelectedMarkerIcon() : MapAction(Action.CHANGE_MARKER_ICON)
    class DrawCalloutLine() : MapAction(Action.DRAW_CALLOUT_LINE)
    class ClearCalloutLine() : MapAction(Action.CLEAR_CALLOUT_LINE)
    class DrawUnderline() : MapAction(Action.DRAW_UNDERLINE)
    class EnableMapGestures() : MapAction(Action.ENABLE_MAP_GESTURE)
    class ShowHamburgerMenu() : MapAction(Action.SHOW_HAMBURGER_MENU_ICON)
    class HideHamburgerMenu() : MapAction(Action.HIDE_HAMBURGER_MENU_ICON)
    class ChangeHamburgerMenuColor(val isSatelliteMap: Boolean) :
        MapAction(Action.CHANGE_HAMBURGER_MENU_ICON_COLOR)


    override
    /**
     * Two actions are equal exactly when they are the same subclass, and payloads are never
     * compared. So ShareLocation("one") equals ShareLocation("two"). A null argument or any other
     * class gives false.
     */
    fun equals(other: Any?): Boolean {
        return if (other != null) {
            javaClass == other.javaClass
        } else false
    }

    override
    /**
     * Hashes the subclass alone, which keeps it consistent with equals. In a HashSet, adding a
     * second instance of a subclass already present returns false, whatever its payload.
     */
    fun hashCode(): Int {
        return javaClass.hashCode()
    }

}
