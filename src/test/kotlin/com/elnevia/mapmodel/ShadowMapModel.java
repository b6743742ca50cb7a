package com.elnevia.mapmodel;

import com.elnevia.javasdk.BoundingBox;
import com.elnevia.javasdk.Coordinates;
import com.elnevia.mapmodel.utils.LocationPermissionStatus;
import com.elnevia.mapmodel.utils.MapActionType;
import com.elnevia.mapmodel.utils.SearchBarButtonType;
import com.elnevia.templates.ui.actionpanel.ActionPanelButtonType;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native map model library (libMapModel, a native state machine that cannot load
 * on the JVM): under Robolectric its library is not loaded and the calls that answer with map
 * actions answer with none, so the home screen runs on its own view model logic; only the selected
 * square is kept (converted through the delegate, as the native model asks it), and an action
 * panel button pressed on it answers that button's action: share, directions, save to the default
 * list. Registered for all tests in robolectric.properties.
 */
@Implements(MapModel.class)
public class ShadowMapModel {

  private MapModelDelegate delegate;
  private String language = "en";
  private GeocodeResult selected;

  @Implementation
  protected void nativeSetDelegate(MapModelDelegate delegate) {
    this.delegate = delegate;
  }

  @Implementation
  protected void setLanguages(String languageCode, String secondaryLanguageCode) {
    if (languageCode != null) {
      language = languageCode;
    }
  }

  @Implementation
  protected static void __staticInitializer__() {
  }

  @Implementation
  protected List<MapModelAction> actions() {
    return new ArrayList<>();
  }

  @Implementation
  protected List<MapModelAction> onboardingStart() {
    return new ArrayList<>();
  }

  @Implementation
  protected List<MapModelAction> onboardingStartWithoutCarousel() {
    return new ArrayList<>();
  }

  @Implementation
  protected List<MapModelAction> onboardingStop() {
    return new ArrayList<>();
  }

  @Implementation
  protected List<MapModelAction> onboardingSkippedStep() {
    return new ArrayList<>();
  }

  @Implementation
  protected List<MapModelAction> onboardingSquareSelectionAnimationEnded() {
    return new ArrayList<>();
  }

  @Implementation
  protected List<MapModelAction> onboardingCarouselDismiss() {
    return new ArrayList<>();
  }

  @Implementation
  protected List<MapModelAction> onboardingSearchSkipped() {
    return new ArrayList<>();
  }

  @Implementation
  protected List<MapModelAction> didChangeLoginStatus(boolean isLoggedIn) {
    return new ArrayList<>();
  }

  @Implementation
  protected List<MapModelAction> didChangeOfflineStatus(boolean isOffline) {
    return new ArrayList<>();
  }

  @Implementation
  protected List<MapModelAction> didChangeLocationPermissionStatus(LocationPermissionStatus locationPermissionStatus) {
    return new ArrayList<>();
  }

  @Implementation
  protected List<MapModelAction> mapMyLocationPressed(GeocodeResult geocodeResult) {
    return new ArrayList<>();
  }

  @Implementation
  protected List<MapModelAction> mapZoomLevelChanged(double zoomLevel) {
    return new ArrayList<>();
  }

  @Implementation
  protected List<MapModelAction> mapSwitchedToSattelite() {
    return new ArrayList<>();
  }

  @Implementation
  protected List<MapModelAction> mapDidLongTap(double zoomLevel) {
    return new ArrayList<>();
  }

  @Implementation
  protected List<MapModelAction> actionPanelButtonPressed(ActionPanelButtonType buttonType) {
    List<MapModelAction> actions = new ArrayList<>();
    MapActionType type;
    switch (buttonType) {
      case SHARE: type = MapActionType.ActionPanelLogShare; break;
      case NAVIGATE: type = MapActionType.ActionPanelLogDirections; break;
      case SAVE: type = MapActionType.SaveLocationToDefaultList; break;
      default: type = null;
    }
    if (type != null && selected != null) {
      MapModelAction action = new MapModelAction(type);
      action.geocodeResult = selected;
      actions.add(action);
    }
    return actions;
  }

  @Implementation
  protected List<MapModelAction> searchBarPressed() {
    return new ArrayList<>();
  }

  @Implementation
  protected List<MapModelAction> searchBarButtonPressed(SearchBarButtonType buttonType) {
    return new ArrayList<>();
  }

  @Implementation
  protected List<MapModelAction> actionPanelAddNotePressed() {
    return new ArrayList<>();
  }

  @Implementation
  protected List<MapModelAction> actionPanelRemoveNotePressed() {
    return new ArrayList<>();
  }

  @Implementation
  protected List<MapModelAction> actionPanelDidAddNote(String note) {
    return new ArrayList<>();
  }

  @Implementation
  protected List<MapModelAction> actionPanelHighlightButton(ActionPanelButtonType button) {
    return new ArrayList<>();
  }

  @Implementation
  protected List<MapModelAction> actionPanelFocusOnList(String listId) {
    return new ArrayList<>();
  }

  @Implementation
  protected List<MapModelAction> actionPanelClearFocusList() {
    return new ArrayList<>();
  }

  @Implementation
  protected List<MapModelAction> actionPanelDidSelectSavedLocationLists(List<String> selectedLists) {
    return new ArrayList<>();
  }

  @Implementation
  protected List<MapModelAction> actionPanelRemoveSelected3wa() {
    return new ArrayList<>();
  }

  @Implementation
  protected List<MapModelAction> searchBarDidReturnResult(SearchResult searchResult, double searchOrigin) {
    return new ArrayList<>();
  }

  @Implementation
  protected List<MapModelAction> squareResetUsage() {
    return new ArrayList<>();
  }

  @Implementation
  protected List<MapModelAction> squareDidNavigate(boolean didNavigate) {
    return new ArrayList<>();
  }

  @Implementation
  protected List<MapModelAction> squareDidSelect(Coordinates coordinates, double searchOrigin) {
    selected = geocode(coordinates);
    return new ArrayList<>();
  }

  /** The square at [coordinates] in the model's language, with its saved place if there is one. */
  private GeocodeResult geocode(Coordinates coordinates) {
    String address = delegate == null ? null : delegate.mapModelConvertTo3wa(coordinates, language);
    if (address == null) {
      return null;
    }
    BoundingBox box = delegate.mapModelBoundingBox(coordinates);
    SavedPlace saved = delegate.mapModelSavedPlace(coordinates, language, null);
    return new GeocodeResult(address, language, null, null,
        saved == null ? null : saved.address, saved == null ? null : saved.language, coordinates,
        box == null ? null : box.sw, box == null ? null : box.ne, saved == null ? null : saved.note,
        null, saved == null ? new ArrayList<>() : saved.listIds, saved != null,
        saved != null && saved.isShared, saved == null || saved.isEditable);
  }

  @Implementation
  protected List<MapModelAction> squareDidSelectGeocodeResult(GeocodeResult geocodeResult, double searchOrigin) {
    return new ArrayList<>();
  }

  @Implementation
  protected List<MapModelAction> squareCalloutLineDrawFinished() {
    return new ArrayList<>();
  }

  @Implementation
  protected List<MapModelAction> squareDidAssignToPhoto() {
    return new ArrayList<>();
  }

  @Implementation
  protected List<MapModelAction> squareDidShare() {
    return new ArrayList<>();
  }
}
