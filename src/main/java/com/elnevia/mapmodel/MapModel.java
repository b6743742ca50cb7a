/*
 * Java face of a native map state machine: the native library loads when the class initialises,
 * the constructor hands the load state to native code, and most UI and state events are forwarded
 * to native methods that return lists of actions for the app to perform. A delegate supplies
 * address conversion, bounding boxes and saved-place lookups and receives actions to run.
 * timerStart schedules a callback on the main looper that later reports back to native code
 * through timerTriggered, and timerStop cancels it. Instances are meant to be created through
 * newCoreMapModel, which keeps a single shared reference.
 */
package com.elnevia.mapmodel;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.elnevia.javasdk.Coordinates;
import com.elnevia.templates.ui.actionpanel.ActionPanelButtonType;
import com.elnevia.mapmodel.utils.LocationPermissionStatus;
import com.elnevia.mapmodel.utils.SearchBarButtonType;

import java.util.HashMap;
import java.util.List;

public class MapModel {

    /**
     * Holds the most recently created instance; each newCoreMapModel call replaces it.
     */
    private static MapModel _sharedMapModel = null;

    /**
     * Static and shared by all instances, unlike gridDrawLevel(), which asks the native side.
     */
    public static double GRID_DRAW_LEVEL;

    /**
     * Bound to the main looper, so timer callbacks run on the UI thread whichever thread called
     * timerStart.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Pending timers keyed by id so timerStop can cancel them; an entry is removed when its timer
     * fires or is stopped.
     */
    private HashMap<Integer, Runnable> timers = new HashMap<Integer, Runnable>();

    static {
        // Runs once at class load; if the library cannot be found, class initialisation fails with
        // UnsatisfiedLinkError.
        System.loadLibrary("MapModel");
    }

    public static MapModel newCoreMapModel(LoadState loadState) {
        // A second call logs an error and drops the old reference, but does not call destroy on
        // it, so that instance's native state is released only if the caller destroys it.
        if (_sharedMapModel != null) {
            Log.e("w3w","Please make sure to use MapModel as a singleton. Since you called me again, I will remove the previous object and replace MapModel with a new one");
            _sharedMapModel = null;
        }
        _sharedMapModel = new MapModel(loadState);
        return _sharedMapModel;
    }

    private MapModelDelegate delegate;

    protected MapModel(LoadState loadState) {
        // Native setup runs inside the constructor, before setDelegate can have been called on
        // this instance.
        loadMapModel(loadState);
    }

    public void setDelegate(MapModelDelegate delegate) {
        // Keeps a Java-side reference and also passes the same delegate to native code.
        this.delegate = delegate;
        nativeSetDelegate(delegate);
    }

    /**
     * The id is the current epoch time in whole seconds cast to int, e.g. 12345 ms gives 12; two
     * calls in the same second get the same id, and the later runnable replaces the earlier one in
     * timers.
     */
    public int timerStart(double delaySeconds) {
        // Calculate a timer id from the long time in seconds as an int
        final int timerId = (int)(System.currentTimeMillis() / 1000);

        Runnable runnable = new Runnable() {
           @Override
           public void run() {
                // The entry is removed before native code is called, so a timerStop for this id
                // afterwards finds nothing to cancel.
                timers.remove(timerId);
                timerTriggered(timerId);
           }
        };

        // The delay is converted to milliseconds and truncated: 1.5 s becomes 1500 ms, and 0.0004
        // s becomes 0.
        handler.postDelayed(runnable, (long)(delaySeconds * 1000));
        timers.put(timerId, runnable);
        return timerId;
    }

    /**
     * Cancels a timer that has not fired yet; once it has fired its entry is already gone from
     * timers.
     */
    void timerStop(int timerId) {
        Runnable runnable = timers.get(timerId);
        if (handler != null)  {
            handler.removeCallbacks(runnable);
            timers.remove(timerId);
        }
    }

    private native void loadMapModel(LoadState loadState);

    public native void setLanguages(String languageCode, String secondaryLanguageCode);

    public native void setGridDrawLevel(double gridDrawLevel);

    public native double gridDrawLevel();

    public native void destroy();

    /**
     * Called from the timer runnable on the main thread with the id that timerStart returned.
     */
    private native void timerTriggered(int timerId);

    /**
     * Every method returning List<MapModelAction> forwards one UI or state event to native code
     * and returns the actions it produces for the app to carry out.
     */
    public native List<MapModelAction> actions();

    public native void nativeSetDelegate(MapModelDelegate delegate);

    public native List<MapModelAction> onboardingStart();

    public native List<MapModelAction> onboardingStartWithoutCarousel();

    public native List<MapModelAction> onboardingStop();

    public native boolean isDuringOnboarding();

    public native List<MapModelAction> onboardingSkippedStep();

    public native List<MapModelAction> onboardingSquareSelectionAnimationEnded();

    public native List<MapModelAction> onboardingCarouselDismiss();

    public native List<MapModelAction> onboardingSearchSkipped();

    public native List<MapModelAction> didChangeLoginStatus(boolean isLoggedIn);

    public native List<MapModelAction> didChangeOfflineStatus(boolean isOffline);

    public native List<MapModelAction> didChangeLocationPermissionStatus(LocationPermissionStatus locationPermissionStatus);

    public native List<MapModelAction> mapMyLocationPressed(GeocodeResult geocodeResult);

    public native List<MapModelAction> mapZoomLevelChanged(double zoomLevel);

    public native List<MapModelAction> mapSwitchedToSattelite();

    public native List<MapModelAction> mapDidLongTap(double zoomLevel);

    public native ActionPanelButtonType highlightedActionPanelButton();

    public native List<MapModelAction> actionPanelButtonPressed(ActionPanelButtonType buttonType);

    public native List<MapModelAction> searchBarPressed();

    public native List<MapModelAction> searchBarButtonPressed(SearchBarButtonType buttonType);

    public native List<MapModelAction> actionPanelAddNotePressed();

    public native List<MapModelAction> actionPanelRemoveNotePressed();

    public native List<MapModelAction> actionPanelDidAddNote(String note);

    public native List<MapModelAction> actionPanelHighlightButton(ActionPanelButtonType button);

    public native List<MapModelAction> actionPanelFocusOnList(String listId);

    public native List<MapModelAction> actionPanelClearFocusList();

    public native List<MapModelAction> actionPanelDidSelectSavedLocationLists(List<String> selectedLists);

    public native List<MapModelAction> actionPanelRemoveSelected3wa();

    public native List<MapModelAction> searchBarDidReturnResult(SearchResult searchResult, double searchOrigin);

    public native List<MapModelAction> squareResetUsage();

    public native List<MapModelAction> squareDidNavigate(boolean didNavigate);

    /**
     * Declared to throw Exception, so callers must handle failures raised from native code when
     * selecting by coordinates or by an existing result.
     */
    public native List<MapModelAction> squareDidSelect(Coordinates coordinates, double searchOrigin) throws Exception;

    public native List<MapModelAction> squareDidSelectGeocodeResult(GeocodeResult geocodeResult, double searchOrigin) throws Exception;

    public native List<MapModelAction> squareCalloutLineDrawFinished();

    public native List<MapModelAction> squareDidAssignToPhoto();

    public native List<MapModelAction> squareDidShare();

    /**
     * Builds a GeocodeResult in native code; the two variants below add a language, then a known
     * address with its language.
     */
    public native GeocodeResult createGeocodeResult(Coordinates coordinates) throws Exception;

    public native GeocodeResult createGeocodeResultWithLanguage(Coordinates coordinates, String language) throws Exception;

    public native GeocodeResult createGeocodeResultWithLanguageAndKnownAddress(Coordinates coordinates, String language, String knownAddress, String knownLanguage) throws Exception;
}
