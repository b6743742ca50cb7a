package com.elnevia.mapmodel;

import com.elnevia.javasdk.BoundingBox;
import com.elnevia.javasdk.Coordinates;
import com.elnevia.mapmodel.utils.MapActionType;
import com.elnevia.mapmodel.utils.SearchBarButtonType;
import com.elnevia.templates.ui.actionpanel.ActionPanelButtonType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stand-in for the native map model library (libMapModel, the home screen's state machine, which
 * cannot load on the JVM). It keeps the model's state (signed in, the selected square, the
 * list in focus, a save waiting for a sign-in, the usage towards the congratulations prompt) and
 * answers each call with the actions that MainViewModel.handleAction carries out: the search bar
 * starts a search (its OCR button the scan), a selected square gets its action panel, Share and
 * Navigate log and run with the square, Save asks a guest to sign in and saves for a signed-in user
 * (and once the guest signs in), Saved asks to confirm the removal, notes go through the add-note
 * flow. Squares are converted and looked up through the delegate, as the native model asks it. The
 * congratulations prompt comes on a timer (MapModel.timerStart), delivered through timerTriggered and
 * the delegate. Registered for the Robolectric runs in robolectric.properties.
 */
@Implements(MapModel.class)
public class ShadowMapModel {

  /** Seconds after the last of "found, shared and saved" before the congratulations prompt shows. */
  private static final double CONGRATS_DELAY = 1.0;

  @RealObject private MapModel realModel;

  private MapModelDelegate delegate;
  private String language = "en";
  private String secondaryLanguage;
  private boolean loggedIn;
  private ActionPanelButtonType highlighted = ActionPanelButtonType.SHARE;
  private GeocodeResult selected;
  private String focusedList;
  private boolean saveAfterLogin;
  private boolean didShowCongrats;
  private boolean found;
  private boolean shared;
  private boolean saved;
  private final Map<Integer, List<MapModelAction>> timed = new HashMap<>();

  @Implementation
  protected static void __staticInitializer__() {
  }

  @Implementation
  protected void loadMapModel(LoadState loadState) {
    loggedIn = loadState.isLoggedIn;
    didShowCongrats = loadState.didShowCongratulationsPopup;
    if (loadState.highlightedButton != null) {
      highlighted = loadState.highlightedButton;
    }
  }

  @Implementation
  protected void nativeSetDelegate(MapModelDelegate delegate) {
    this.delegate = delegate;
  }

  @Implementation
  protected void setLanguages(String languageCode, String secondaryLanguageCode) {
    if (languageCode != null) {
      language = languageCode;
    }
    secondaryLanguage = secondaryLanguageCode;
  }

  /** A timer this model started has run out: its actions go to the screen through the delegate. */
  @Implementation
  protected void timerTriggered(int timerId) {
    List<MapModelAction> actions = timed.remove(timerId);
    if (actions != null && delegate != null) {
      delegate.mapModelRunActions(actions);
    }
  }

  @Implementation
  protected List<MapModelAction> actions() {
    return selected == null ? new ArrayList<>() : panel();
  }

  /** Signing in carries out the save the guest was asked to sign in for. */
  @Implementation
  protected List<MapModelAction> didChangeLoginStatus(boolean isLoggedIn) {
    loggedIn = isLoggedIn;
    List<MapModelAction> actions = new ArrayList<>();
    refresh();
    if (isLoggedIn && saveAfterLogin && selected != null) {
      actions.add(withSquare(MapActionType.SaveLocationToDefaultList));
      saved = true;
    }
    saveAfterLogin = false;
    if (selected != null) {
      actions.addAll(panel());
    }
    return actions;
  }

  @Implementation
  protected List<MapModelAction> didChangeOfflineStatus(boolean isOffline) {
    return new ArrayList<>();
  }

  /**
   * Share and Navigate run with the square; Save asks a guest to sign in (and saves once they
   * have) and saves for a signed-in user; Saved asks to confirm removing the saved square. Each
   * answer carries the square, which the read-aloud takes from a Save press.
   */
  @Implementation
  protected List<MapModelAction> actionPanelButtonPressed(ActionPanelButtonType buttonType) {
    refresh();
    List<MapModelAction> actions = new ArrayList<>();
    if (selected == null) {
      actions.add(new MapModelAction(MapActionType.Map));
      return actions;
    }
    switch (buttonType) {
      case SHARE:
        actions.add(withSquare(MapActionType.ActionPanelLogShare));
        break;
      case NAVIGATE:
        actions.add(withSquare(MapActionType.ActionPanelLogDirections));
        break;
      case SAVE:
        if (loggedIn) {
          actions.add(withSquare(MapActionType.SaveLocationToDefaultList));
          saved = true;
        } else {
          actions.add(withSquare(MapActionType.AlertLoginReminder));
          saveAfterLogin = true;
        }
        break;
      case SAVED:
        actions.add(withSquare(MapActionType.ConfirmationRemoveSavedAddress));
        break;
      default:
        actions.add(withSquare(MapActionType.Map));
    }
    return actions;
  }

  @Implementation
  protected List<MapModelAction> searchBarPressed() {
    return Arrays.asList(new MapModelAction(MapActionType.SearchStart));
  }

  @Implementation
  protected List<MapModelAction> searchBarButtonPressed(SearchBarButtonType buttonType) {
    MapModelAction action = new MapModelAction(MapActionType.SearchStart);
    action.searchBarButtonType = buttonType;
    return Arrays.asList(action);
  }

  /** The note of a saved square is written in the add-note flow; a square not saved has none. */
  @Implementation
  protected List<MapModelAction> actionPanelAddNotePressed() {
    refresh();
    List<MapModelAction> actions = new ArrayList<>();
    if (selected != null && selected.isSaved) {
      actions.add(withSquare(MapActionType.FlowAddNote));
    }
    return actions;
  }

  @Implementation
  protected List<MapModelAction> actionPanelRemoveNotePressed() {
    refresh();
    List<MapModelAction> actions = new ArrayList<>();
    if (selected != null && selected.isSaved) {
      actions.add(withSquare(MapActionType.ActionPanelRemoveNoteMapToast));
    }
    return actions;
  }

  @Implementation
  protected List<MapModelAction> actionPanelDidAddNote(String note) {
    refresh();
    List<MapModelAction> actions = new ArrayList<>();
    if (selected != null && selected.isSaved) {
      MapModelAction action = withSquare(MapActionType.SaveOrRemoveNote);
      action.note = note;
      actions.add(action);
    }
    return actions;
  }

  /** A list holding the selected square comes into focus: the map screen shows the way back to it. */
  @Implementation
  protected List<MapModelAction> actionPanelFocusOnList(String listId) {
    refresh();
    List<MapModelAction> actions = new ArrayList<>();
    if (listId != null && selected != null && selected.allLists != null && selected.allLists.contains(listId)) {
      focusedList = listId;
      refresh();
      actions.add(withSquare(MapActionType.AirshipMapScreenOpened));
    }
    return actions;
  }

  @Implementation
  protected List<MapModelAction> actionPanelClearFocusList() {
    List<MapModelAction> actions = new ArrayList<>();
    if (focusedList != null) {
      focusedList = null;
      actions.add(new MapModelAction(MapActionType.AirshipMapScreenClosed));
    }
    return actions;
  }

  /** The lists chosen for the selected square: the save is confirmed on the map. */
  @Implementation
  protected List<MapModelAction> actionPanelDidSelectSavedLocationLists(List<String> selectedLists) {
    refresh();
    List<MapModelAction> actions = new ArrayList<>();
    if (selected != null) {
      MapModelAction action = withSquare(MapActionType.ActionPanelSaveAddressMapToast);
      action.lists = selectedLists;
      actions.add(action);
      saved = true;
    }
    return actions;
  }

  @Implementation
  protected List<MapModelAction> actionPanelRemoveSelected3wa() {
    refresh();
    List<MapModelAction> actions = new ArrayList<>();
    if (selected != null && selected.isSaved) {
      actions.add(withSquare(MapActionType.ActionPanel_RemoveSavedAddress));
    }
    return actions;
  }

  @Implementation
  protected List<MapModelAction> searchBarDidReturnResult(SearchResult searchResult, double searchOrigin) {
    return searchResult == null ? new ArrayList<>() : select(searchResult.geocodeResult);
  }

  @Implementation
  protected List<MapModelAction> squareDidNavigate(boolean didNavigate) {
    return new ArrayList<>();
  }

  @Implementation
  protected List<MapModelAction> squareDidSelect(Coordinates coordinates, double searchOrigin) {
    return select(geocode(coordinates, language, null, null));
  }

  @Implementation
  protected List<MapModelAction> squareDidAssignToPhoto() {
    return used();
  }

  @Implementation
  protected List<MapModelAction> squareDidShare() {
    return used();
  }

  @Implementation
  protected GeocodeResult createGeocodeResult(Coordinates coordinates) {
    return geocode(coordinates, language, null, null);
  }

  /** The app hands its list id in the last place: the saved place is looked up in that list. */
  @Implementation
  protected GeocodeResult createGeocodeResultWithLanguageAndKnownAddress(
      Coordinates coordinates, String language, String knownAddress, String knownLanguage) {
    return geocode(coordinates, language, knownAddress, knownLanguage);
  }

  /** The selected square as it is now: saved, its note and lists may have changed since it was selected. */
  private void refresh() {
    if (selected != null) {
      GeocodeResult now = geocode(selected.position, selected.language, null, focusedList);
      if (now != null) {
        selected = now;
      }
    }
  }

  private List<MapModelAction> select(GeocodeResult square) {
    if (square == null) {
      return new ArrayList<>();
    }
    selected = square;
    found = true;
    return panel();
  }

  /** A share of the square: once it has been found, shared and saved, the congratulations follow. */
  private List<MapModelAction> used() {
    shared = true;
    if (found && shared && saved && loggedIn && !didShowCongrats) {
      didShowCongrats = true;
      timed.put(realModel.timerStart(CONGRATS_DELAY),
          new ArrayList<>(Arrays.asList(new MapModelAction(MapActionType.AlertUsageCongrats))));
    }
    return new ArrayList<>();
  }

  /** The action panel for the selected square: Share, Navigate, and Save or Saved. */
  private List<MapModelAction> panel() {
    MapModelAction action = withSquare(MapActionType.ActionPanel);
    action.buttons = new ArrayList<>();
    for (ActionPanelButtonType type : new ActionPanelButtonType[] {
        ActionPanelButtonType.SHARE, ActionPanelButtonType.NAVIGATE,
        selected.isSaved ? ActionPanelButtonType.SAVED : ActionPanelButtonType.SAVE}) {
      action.buttons.add(new ActionPanelButton(type, type == highlighted));
    }
    List<MapModelAction> actions = new ArrayList<>();
    actions.add(action);
    return actions;
  }

  private MapModelAction withSquare(MapActionType type) {
    MapModelAction action = new MapModelAction(type);
    action.geocodeResult = selected;
    return action;
  }

  /**
   * The square at [coordinates] in [lang] (or [knownAddress], when the caller knows it), with its
   * secondary-language address and its saved place (in [listId], when given) if there is one.
   */
  private GeocodeResult geocode(Coordinates coordinates, String lang, String knownAddress, String listId) {
    if (delegate == null || coordinates == null) {
      return null;
    }
    String words = lang == null ? language : lang;
    String address = knownAddress != null ? knownAddress : delegate.mapModelConvertTo3wa(coordinates, words);
    if (address == null) {
      return null;
    }
    String secondary = secondaryLanguage == null || secondaryLanguage.isEmpty() || secondaryLanguage.equals(words)
        ? null : delegate.mapModelConvertTo3wa(coordinates, secondaryLanguage);
    BoundingBox box = delegate.mapModelBoundingBox(coordinates);
    SavedPlace place = delegate.mapModelSavedPlace(coordinates, words, listId);
    return new GeocodeResult(address, words, secondary, secondary == null ? null : secondaryLanguage,
        place == null ? null : place.address, place == null ? null : place.language, coordinates,
        box == null ? null : box.sw, box == null ? null : box.ne, place == null ? null : place.note,
        listId == null ? focusedList : listId, place == null || place.listIds == null ? new ArrayList<>() : place.listIds,
        place != null, place != null && place.isShared, place == null || place.isEditable);
  }
}
