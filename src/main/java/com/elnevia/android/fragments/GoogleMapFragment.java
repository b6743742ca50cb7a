/*
 * Runs the main map screen: a Google map in a child TouchableMapFragment, with a sliding panel
 * below it that holds either the slide-up menu or a directions fragment, and keeps the selected
 * location, pins, grid overlay and route line in step. Every camera change goes through
 * drawGridOnMap, which redraws the grid when zoomed past 20. When a user drag or the location
 * button caused the move, it also starts a CurrentLocationWordsTask for the camera target.
 * Searches go out through PositionTask and come back in handleSearch, which, like history
 * navigation, ends in updateW3WPin to move the camera, place pins and notify the activity. Explore
 * mode shows a fixed overlay pin over the camera centre and looks up words as the map is dragged,
 * while target mode drops a map marker and ignores drags. Shared flags such as performingSearch,
 * setInitialLocation and buyLocation decide what setup and onResume do, and several fields survive
 * recreation through @InstanceState.
 */
package com.elnevia.android.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.elnevia.android.R;
import com.elnevia.android.map.TouchableMapFragment;
import com.elnevia.android.map.TouchableWrapper;
import com.elnevia.android.models.Basket;
import com.elnevia.android.models.History;
import com.elnevia.android.models.HistoryItem;
import com.elnevia.android.models.PositionResponse;
import com.elnevia.android.models.User;
import com.elnevia.android.models.WordInfo;
import com.elnevia.android.models.directions.Directions;
import com.elnevia.android.tasks.CurrentLocationWordsTask;
import com.elnevia.android.tasks.DirectionsTask;
import com.elnevia.android.tasks.PositionTask;
import com.elnevia.android.util.AppConstants;
import com.elnevia.android.util.AppPreferences;
import com.elnevia.android.util.Messages;
import com.elnevia.android.util.Sharing;
import com.elnevia.android.util.Utils;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_map)
public class GoogleMapFragment extends Fragment implements SlideUpMenuFragment.MenuCallbacks, DirectionsFragment.DirectionsCallbacks, TouchableWrapper.UpdateMapAfterUserInteraction {

    /**
     * Log tag used when the map snapshot cannot be written.
     */
    public static final String TAG = GoogleMapFragment.class.getName();

    /**
     * Name of the private app file that showBasketWithConfirmation overwrites with a PNG snapshot
     * of the map before opening the buy screen.
     */
    public static final String mapFilename = "map.png";

    /**
     * Flipped on every mapOptions call; its value at the moment of the click picks which way the
     * options panel slides.
     */
    boolean optionsExpanded = false;

    /**
     * True while the one-word styling (black arrow and pins) is active; switchVisuals sets it, and
     * every marker created here picks its icon from it.
     */
    private boolean oneWordVisuals = false;

    /**
     * True while a PositionTask is outstanding, cleared by handleSearch and updateW3WPin. While it
     * is set, setup only restores the camera and onResume skips its lookups and its target marker.
     */
    public boolean performingSearch = false;

    /**
     * Set by the my-location button listener and consumed by the next drawGridOnMap, which then
     * looks up words for the new camera target.
     */
    private boolean locateMePressed = false;

    /**
     * Becomes true once the camera has been placed on the device, a search or a route.
     * initialLocationWithDelay returns at once while it is set, and onResume uses it to choose
     * between scheduling a device jump and re-reading the saved camera.
     */
    private boolean setInitialLocation = false;

    /**
     * Words last shown for the selected location; restored across recreation and reapplied to the
     * menu in setup and onMenuViewResumed.
     */
    @InstanceState String currentWords;

    /**
     * Location to show when arriving from the buy flow. setup and onResume call showBuyForLocation
     * while it is set, and that method clears it once the map is ready, so it is acted on once.
     */
    public LatLng buyLocation;

    /**
     * True in explore mode (overlay pin, lookups on drag), false in target mode (map marker, drags
     * ignored); only toggleMapLockMode flips it.
     */
    private boolean mapInExploreMode = true;

    /**
     * The single target-mode marker or null; targetModePin removes the old one before adding a new
     * one.
     */
    private Marker targetModePin;

    /**
     * Limit on the tries argument of goToMyCurrentLocation; starting from 0 the device location is
     * attempted at most six times.
     */
    private static final int MAX_TRIES_TO_LOCATE_USER = 5;

    /**
     * Set by onUpdateMapAfterUserInteraction in explore mode and consumed by drawGridOnMap, so
     * only camera moves that follow a touch start a lookup.
     */
    private boolean userInteractionCausedCameraUpdate = false;

    /**
     * Route origin chosen by the user; when null, findDirectionsForMode(String) falls back to the
     * device location.
     */
    @InstanceState LatLng directionsStartPoint;

    /**
     * Route destination. When set it is also the directions pin position and where the camera
     * returns on back.
     */
    @InstanceState LatLng directionsEndPoint;

    /**
     * Camera captured in onPause and reused by onResume and, after recreation, by setup.
     */
    @InstanceState CameraPosition currentCameraPosition;

    /**
     * Camera zoom truncated to an int on each camera change: 20.9 becomes 20, so the grid only
     * appears from zoom 21.
     */
    @InstanceState int currentZoomLevel;

    /**
     * Directions fragment in the panel; compared by identity with currentFragment to tell whether
     * a new route only needs updating.
     */
    private DirectionsFragment_ directions;

    /**
     * Route handed over in onDirectionsViewCreated, because the fragment created in
     * switchDirections has no view yet.
     */
    private Directions currentDirections;

    /**
     * Route line on the map; replaced on each switchDirections and removed in handleBackButton.
     */
    private Polyline directionsLine;

    /**
     * Marker at directionsEndPoint. At most one exists because addDirectionsPin removes the
     * previous one first.
     */
    private Marker directionsMapPin;

    /**
     * Every grid segment now on the map, so drawGridOnMap can remove them all before redrawing.
     */
    private List<Polyline> gridLines;

    /**
     * Child fragment owning the GoogleMap; getMap() can return null before the map is ready, hence
     * the null checks around it.
     */
    private TouchableMapFragment mapFragment;

    /**
     * Slide-up menu added in setup; it is the panel content whenever currentFragment == menu.
     */
    private SlideUpMenuFragment_ menu;

    /**
     * Fragment now in the panel, either menu or directions; back handling and the lookup paths
     * branch on it.
     */
    private Fragment currentFragment;

    @ViewById(R.id.sliding_layout) SlidingUpPanelLayout slidingUpPanel;

    @ViewById(R.id.slide_up_menu) RelativeLayout slideUpMenu;

    @ViewById(R.id.map_container) RelativeLayout mapContainer;

    @ViewById(R.id.overlay_pin) ImageView mapPin;

    @ViewById(R.id.icon_arrow_expand) ImageView expandArrow;

    @ViewById(R.id.map_options_panel) RelativeLayout mapOptions;

    @ViewById(R.id.satellite_view_option) TextView satelliteViewOption;

    @ViewById(R.id.find_pin) ImageView findPinButton;

    @ViewById(R.id.toggle_map_lock_mode) ImageView toggleMapModeButton;

    /**
     * Search progress dialog, shown in performSearch and dismissed in handleSearch.
     */
    private ProgressDialog progress;

    /**
     * Latest lookup started by a drag, kept so a newer drag can cancel it before it finishes.
     */
    private CurrentLocationWordsTask lookupTask;

    /**
     * Query of the last performSearch before any '*' prefix, reused when the password dialog
     * resubmits.
     */
    private String currentQuery;

    /**
     * One-word flag of the last search, reused for the password resubmission and for the visuals
     * on success.
     */
    private boolean oneWordSearch;

    /**
     * Host activity as MapActivityCallbacks between onAttach and onDetach, and a dummy
     * implementation afterwards.
     */
    private MapActivityCallbacks callbacks;

    /**
     * Runs once the injected views are bound. It sizes the panel, hooks panel events, adds the
     * menu and the map as child fragments, then posts the map configuration to the container's
     * queue so it runs after those transactions had a chance to attach the map. If getMap() still
     * returns null there, the map is left unconfigured.
     */
    @AfterViews void setup() {
        menu = new SlideUpMenuFragment_();
        final float scale = getResources().getDisplayMetrics().density;
        // 60 dp in pixels: on a density 2.0 screen, round(60 * 2.0) = 120 px of collapsed panel
        // stays visible.
        int pixels = Math.round(60 * scale);
        slidingUpPanel.setPanelHeight(pixels);
        // Only collapse and expand matter; slide and anchor events are ignored.
        slidingUpPanel.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelCollapsed(View panel) {
                // The directions fragment is told to show its content when the panel collapses and
                // to hide it when the panel expands.
                if(currentFragment != null && currentFragment instanceof DirectionsFragment) {
                    ((DirectionsFragment)currentFragment).setShow();
                }
            }

            @Override
            public void onPanelExpanded(View panel) {
                if(currentFragment != null && currentFragment instanceof DirectionsFragment) {
                    ((DirectionsFragment)currentFragment).setHide();
                }
            }

            @Override
            public void onPanelAnchored(View panel) {

            }
        });
        // An intent flag asks for a brief peek at the panel: it expands after layout and collapses
        // 3000 ms later.
        boolean slideMenu = this.getActivity().getIntent().getBooleanExtra("slideMenu", false);
        if (slideMenu) {
            slidingUpPanel.post(new Runnable() {
                public void run() {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            slidingUpPanel.expandPane();
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    slidingUpPanel.collapsePane();
                                }
                            }, 3000);
                        }
                    });
                }
            });
            // Removed so the same intent does not repeat the peek when the fragment is set up
            // again.
            getActivity().getIntent().removeExtra("slideMenu");
        }
        gridLines = new ArrayList<Polyline>();
        FragmentManager fragmentManager = getChildFragmentManager();
        // The menu is the base panel content and is not on the back stack; directions later
        // replace it with a back-stack entry that handleBackButton pops.
        fragmentManager.beginTransaction().add(R.id.slide_up_menu, menu)
                       .commit();
        currentFragment = menu;
        mapFragment = TouchableMapFragment.newInstance();
        // The touch wrapper reports user gestures here, which is how drags are told apart from
        // camera moves made by code.
        mapFragment.setUpdateMapAfterUserInteractionListener(this);
        fragmentManager.beginTransaction()
                       .add(R.id.map_container, mapFragment).commit();
        mapContainer.post(new Runnable() {
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // Configured once: normal map type, my-location layer and button, zoom
                        // controls and gestures, rotation, no compass.
                        final GoogleMap map = mapFragment.getMap();
                        if (map != null) {
                            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                            map.setMyLocationEnabled(true);
                            UiSettings settings = map.getUiSettings();
                            settings.setCompassEnabled(false);
                            settings.setZoomControlsEnabled(true);
                            settings.setZoomGesturesEnabled(true);
                            settings.setRotateGesturesEnabled(true);
                            settings.setMyLocationButtonEnabled(true);
                            // Every camera move, from gestures or from code, redraws the grid and
                            // may start a lookup through drawGridOnMap.
                            map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                                @Override
                                public void onCameraChange(CameraPosition position) {
                                    // first, let's get the current zoom level of the map
                                    currentZoomLevel = (int)position.zoom;
                                    // display the grid on the map if it is zoomed in enough
                                    drawGridOnMap();
                                }
                            });
                            map.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
                                @Override
                                public boolean onMyLocationButtonClick() {
                                    locateMePressed = true;
                                    // Returning false keeps the default centring on the device;
                                    // the camera change that follows is what drawGridOnMap reacts
                                    // to.
                                    return false;
                                }
                            });
                            // Initial camera, first match wins: a pending buy location; then a
                            // search in progress (camera restore only, no lookup); then a route
                            // end point; then a saved camera with a fresh lookup; otherwise the
                            // app default followed by a delayed jump to the device.
                            if(buyLocation != null) { // coming from buy screen
                                showBuyForLocation();
                            } else if(performingSearch) {
                                // Marked as placed so no later device jump is scheduled over the
                                // search result.
                                setInitialLocation = true;
                                if(currentCameraPosition != null) {
                                    map.moveCamera(CameraUpdateFactory.newCameraPosition(currentCameraPosition));
                                }
                            } else if(directionsEndPoint != null) {
                                map.moveCamera(CameraUpdateFactory.newLatLng(directionsEndPoint));
                                addDirectionsPin(map);
                                // Words are not looked up again for a route end point; the
                                // restored currentWords are shown instead.
                                if(menu != null) {
                                    menu.updateThreeWords(currentWords);
                                }
                            } else if(currentCameraPosition != null) {
                                map.moveCamera(CameraUpdateFactory.newCameraPosition(currentCameraPosition));
                                lookupWords(currentCameraPosition.target);
                            } else {
                                map.moveCamera(CameraUpdateFactory.newLatLngZoom(AppConstants.initialLocation, AppConstants.initialZoom));
                                initialLocationWithDelay(map);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Does nothing until the map exists, leaving buyLocation set so a later setup or onResume
     * retries. Otherwise it centres the buy location, starts a lookup and opens the basket flow,
     * then clears buyLocation so it is handled once.
     */
    public void showBuyForLocation() {
        if(buyLocation != null && mapFragment != null) {
            GoogleMap map = mapFragment.getMap();
            if(map != null) {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(buyLocation, AppConstants.initialZoom));
                // The activity is told of the new position with loading text as its words.
                callbacks.currentLocationChanged(buyLocation, getActivity().getString(R.string.loading_three_words));
                lookupWords(buyLocation);
                showBasketWithConfirmation();
                buyLocation = null;
            }
        }
    }

    /**
     * Schedules one jump to the device location 2500 ms later unless the camera has already been
     * placed. The return value only says whether a jump was scheduled, not whether it worked.
     */
    private boolean initialLocationWithDelay(final GoogleMap map) {
        if(setInitialLocation) {
            return false;
        }
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    // getMyLocation() can still be null after the delay; the NullPointerException
                    // is caught, the camera stays put and setInitialLocation stays false, so
                    // onResume can schedule another try.
                    Location location = map.getMyLocation();
                    LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                    // Zoom is set instantly and the pan is animated, so the camera glides to the
                    // device at the initial zoom.
                    map.moveCamera(CameraUpdateFactory.zoomTo(AppConstants.initialZoom));
                    map.animateCamera(CameraUpdateFactory.newLatLng(ll));
                    setInitialLocation = true;
                    lookupWords(ll);
                } catch(NullPointerException neverMind) { }
            }
        }, 2500);
        return true;
    }

    /**
     * This method is called after the map is updated. In this, we add grid markers to the map or update
     * the location lookup in the oneword panel.
     */
    protected void drawGridOnMap() {
        // Both the grid and the pending lookup flags need the map; without it the flags stay set
        // for a later camera change.
        if(mapFragment != null) {
            GoogleMap map = mapFragment.getMap();
            if (map != null) {
                // remove all grid lines
                if(gridLines.size() > 0) {
                    // Old segments go first so each redraw replaces the grid instead of adding to
                    // it; zooming out below the threshold therefore clears it.
                    for (Polyline gridLine : gridLines) {
                        gridLine.remove();
                    }
                    gridLines.clear();
                }
                // currentZoomLevel is truncated, so this means a zoom of 21 or more.
                if(currentZoomLevel > 20) {
                    Projection projection = map.getProjection();
                    VisibleRegion vr = projection.getVisibleRegion();
                    LatLng topLeft = vr.nearLeft;
                    LatLng topRight = vr.farRight;
                    LatLng bottomRight = vr.nearRight;
                    LatLng bottomLeft = vr.farLeft;
                    // The box is the min and max over all four corners, so the corner variable
                    // names do not matter and a rotated or tilted view is still fully covered.
                    double l = Math.min(Math.min(topLeft.longitude, topRight.longitude),
                            Math.min(bottomRight.longitude, bottomLeft.longitude));
                    double b = Math.min(Math.min(topLeft.latitude, topRight.latitude),
                            Math.min(bottomRight.latitude, bottomLeft.latitude));
                    double r = Math.max(Math.max(topLeft.longitude, topRight.longitude),
                            Math.max(bottomRight.longitude, bottomLeft.longitude));
                    double t = Math.max(Math.max(topLeft.latitude, topRight.latitude),
                            Math.max(bottomRight.latitude, bottomLeft.latitude));
                    // if the visible region has no width or height, fall back to the full range
                    if (l == r) {
                        l = -180.0;
                        r = 180.0;
                    }
                    if (t == b) {
                        b = -90.0;
                        t = 90.0;
                    }
                    // Row indices in 1/24-degree bands of latitude: t = 51.51 gives floor(141.51 *
                    // 24) = floor(3396.24) = 3396.
                    double Yt = Math.floor((t + 90) * 24);
                    double Yb = Math.floor((b + 90) * 24);

                    // Steps per 1/24 degree of longitude for the top row, from the cosine of that
                    // row's middle latitude, floored; max(1, ...) keeps nLng at 24 or more, so the
                    // divisions below never divide by zero.
                    double Wy = Math.max(1, Math.floor(1546 * Math.cos(((0.5 + Yt) / 24 - 90) * Math.PI / 180)));
                    double nLat = 37104;
                    double nLng = Wy * 24;
                    //Round down / up to nearest 1/xxxxxx degree
                    l = Math.floor(l * nLng) / nLng;
                    // l and b snap down and t and r snap up, so the snapped box contains the
                    // visible one and lines reach its edges; the latitude step stays 1/37104
                    // degree while the longitude step 1/nLng widens as the cosine shrinks.
                    b = Math.floor(b * nLat) / nLat;
                    t = Math.ceil(t * nLat) / nLat;
                    r = Math.ceil(r * nLng) / nLng;

                    // Separate widths for the top and bottom rows, because the view can straddle a
                    // row boundary where the longitude step changes; Wyt equals Wy.
                    double Wyt = Math.max(1, Math.floor(1546 * Math.cos(((0.5 + Yt) / 24 - 90) * Math.PI / 180)));
                    double Wyb = Math.max(1, Math.floor(1546 * Math.cos(((0.5 + Yb) / 24 - 90) * Math.PI / 180)));

                    double nLngt = Wyt * 24;
                    double nLngb = Wyb * 24;
                    // The left edge is snapped to each row's own step, so vertical lines in each
                    // part sit on that row's columns.
                    double lt = Math.floor(l * nLngt) / nLngt;
                    double lb = Math.floor(l * nLngb) / nLngb;

                    // draw vertical lines from one top to another - for differing tops and bottoms
                    double x, y, y2;
                    // y2 is the lower edge of the top row: with Yt = 3396, 3396 / 24 - 90 = 51.5.
                    // Vertical lines use the top row's spacing between t and y2 and the bottom
                    // row's spacing between y2 and b.
                    y2 = Yt / 24 - 90;
                    y = y2;
                    for (x = lt; x < r; x += 1 / nLngt) {
                        drawLineFrom(map, new LatLng(t, x), new LatLng(y, x));
                    }
                    for (x = lb; x < r; x += 1 / nLngb) {
                        drawLineFrom(map, new LatLng(y, x), new LatLng(b, x));
                    }
                    // horizontal lines
                    for (y = b; y <= t; y += 1 / nLat) {
                        // Horizontal lines every 1/37104 degree from the snapped bottom to the
                        // snapped top, across the full snapped width.
                        drawLineFrom(map, new LatLng(y, l), new LatLng(y, r));
                    }
                }
                // Words are fetched only while the menu is showing; with directions in the panel
                // the flags are still consumed but nothing is looked up.
                if (locateMePressed && mapInExploreMode) { // if user has pressed the locate me button
                    locateMePressed = false;
                    // get the lat long of the camera and search for it
                    if(currentFragment != null && currentFragment instanceof SlideUpMenuFragment) {
                        lookupWords(map.getCameraPosition().target);
                    }
                } else if (userInteractionCausedCameraUpdate) {
                    // Reset before any work, so one gesture starts at most one lookup.
                    userInteractionCausedCameraUpdate = false;
                    if(currentFragment != null && currentFragment instanceof SlideUpMenuFragment) {
                        // A newer drag supersedes an unfinished lookup. cancel(false) does not
                        // interrupt it, but AsyncTask then skips onPostExecute, so its result is
                        // not delivered.
                        if (lookupTask != null && lookupTask.getStatus() != AsyncTask.Status.FINISHED) {
                            lookupTask.cancel(false);
                            lookupTask = null;
                        }
                        lookupTask = lookupWords(map.getCameraPosition().target);
                    }
                }
            }
        }
    }

    /**
     * Adds one grid segment: light grey at alpha 204 (0.8 * 255), 3.5 px wide, geodesic. It is
     * recorded in gridLines so the next redraw removes it.
     */
    private void drawLineFrom(GoogleMap map, LatLng start, LatLng end) {
        PolylineOptions lineOptions = new PolylineOptions();
        lineOptions.add(start);
        lineOptions.add(end);
        lineOptions.color(Color.argb((int)(0.8*255), 200, 200, 200));
        lineOptions.width((float)3.5);
        lineOptions.geodesic(true);
        Polyline gridLine = map.addPolyline(lineOptions);
        gridLines.add(gridLine);
    }

    /**
     * Called by TouchableWrapper after a user gesture. The flag is consumed by the next camera
     * change, and since it is only set in explore mode, drags in target mode never trigger
     * lookups.
     */
    @Override
    public void onUpdateMapAfterUserInteraction() {
        if(mapInExploreMode) {
            userInteractionCausedCameraUpdate = true;
        }
    }

    /**
     * Returns true when it consumed the back press by leaving directions and restoring the menu.
     * Returns false when the menu is already showing, so the activity handles back itself.
     */
    public boolean handleBackButton() {
        if(currentFragment != menu) {
            currentFragment = menu;
            FragmentManager fragmentManager = getChildFragmentManager();
            // Pops the switchDirections transaction, which put directions on the back stack in
            // place of the menu.
            fragmentManager.popBackStack();
            // Route line and start point are discarded together; the end point is kept until the
            // camera has moved to it below.
            if(directionsLine != null) {
                directionsLine.remove();
                directionsLine = null;
                clearStartingLocation();
            }
            ViewGroup.LayoutParams params = slideUpMenu.getLayoutParams();
            // Restores the menu sizes that switchDirections changed: a 290 dp container and a 60
            // dp collapsed panel.
            params.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 290 , getResources().getDisplayMetrics());
            final float scale = getResources().getDisplayMetrics().density;
            int pixels = Math.round(60 * scale);
            slidingUpPanel.setPanelHeight(pixels);
            slidingUpPanel.collapsePane();
            if(mapFragment != null) {
                GoogleMap map = mapFragment.getMap();
                if(map != null && directionsEndPoint != null) {
                    map.moveCamera(CameraUpdateFactory.newLatLng(directionsEndPoint));
                }
            }
            // In target mode the marker returns at the route end point rather than the camera
            // target.
            if(mapInExploreMode) {
                mapPin.setVisibility(View.VISIBLE);
            } else {
                if(mapFragment != null) {
                    GoogleMap map = mapFragment.getMap();
                    if(map != null) {
                        targetModePin(true, map, directionsEndPoint);
                    }
                }
            }
            // Cleared only after the camera and marker have used it.
            directionsEndPoint = null;
            if(directionsMapPin != null) {
                directionsMapPin.remove();
                directionsMapPin = null;
            }
            // Reapplies the current styling, which also replaces the grey arrow set while
            // directions were showing.
            switchVisuals(oneWordVisuals);
            return true;
        }
        return false;
    }

    /**
     * Does nothing once the fragment is detached, being removed or its activity is finishing,
     * since its views and resources are then unusable. Markers are removed and re-added so their
     * icons match the new style; the target marker is re-added at the current camera target.
     */
    public void switchVisuals(boolean toOneWord) {
        if(isAdded() && !isRemoving() && (getActivity() == null || !getActivity().isFinishing())) {
            oneWordVisuals = toOneWord;
            expandArrow.setImageDrawable(getResources().getDrawable(
                    oneWordVisuals ? R.drawable.arrow_expand_black : R.drawable.arrow_expand));
            mapPin.setImageResource(oneWordVisuals ?
                    R.drawable.pin_shadow_black : R.drawable.pin_shadow_map);
            if(mapFragment != null) {
                GoogleMap map = mapFragment.getMap();
                if (directionsMapPin != null && map != null && directionsEndPoint != null) {
                    directionsMapPin.remove();
                    directionsMapPin = null;
                    addDirectionsPin(map);
                }
                if (targetModePin != null && map != null) {
                    targetModePin(true, map, null);
                }
            }
            // The menu also needs to know whether the activity holds non-empty place info for the
            // current location.
            WordInfo info = callbacks.getCurrentInfo();
            menu.switchVisuals(toOneWord, info != null && !info.isEmpty());
        }
    }

    /**
     * Shows a route, either refreshing the directions fragment already in the panel or swapping it
     * in for the menu, then draws the line and frames it. It is guarded like switchVisuals against
     * a detached fragment.
     */
    public void switchDirections(Directions newDirections) {
        if(isAdded() && !isRemoving() && (getActivity() == null || !getActivity().isFinishing())) {

            EasyTracker easyTracker = EasyTracker.getInstance(getActivity());
            easyTracker.send(MapBuilder
                            .createEvent("Map", "Directions", null, null)
                                    .build()
            );

            // Identity check against the fragment made on an earlier call, so a repeat request
            // updates it in place.
            if(currentFragment == directions) { // already showing directions
                directions.updateDirections(newDirections);
            } else {
                directions = new DirectionsFragment_();
                // Kept for onDirectionsViewCreated, which passes it on once the new fragment's
                // view exists.
                currentDirections = newDirections;
                FragmentManager fragmentManager = getChildFragmentManager();
                fragmentManager.beginTransaction()
                               .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                               .addToBackStack(null)
                               .setBreadCrumbTitle(getString(R.string.directions_breadcrumb))
                               .replace(R.id.slide_up_menu, directions).commit();
                ViewGroup.LayoutParams params = slideUpMenu.getLayoutParams();
                // Directions take the full height, with a 120 dp collapsed panel, twice the menu's
                // 60 dp.
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                final float scale = getResources().getDisplayMetrics().density;
                int pixels = Math.round(120 * scale);
                slidingUpPanel.setPanelHeight(pixels);
                // Briefly expands the panel after layout and collapses it 500 ms later.
                slidingUpPanel.post(new Runnable() {
                    public void run() {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                slidingUpPanel.expandPane();
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        slidingUpPanel.collapsePane();
                                    }
                                }, 500);
                            }
                        });
                    }
                });
                if(mapFragment != null) {
                    GoogleMap map = mapFragment.getMap();
                    // Without an end point the camera target becomes the destination and gets the
                    // directions pin.
                    if(map != null && directionsEndPoint == null) {
                        directionsEndPoint = map.getCameraPosition().target;
                        addDirectionsPin(map);
                    }
                }
                // The overlay pin or target marker gives way to the directions pin.
                if(mapInExploreMode) {
                    mapPin.setVisibility(View.GONE);
                } else {
                    if(mapFragment != null) {
                        GoogleMap map = mapFragment.getMap();
                        if(map != null) {
                            targetModePin(false, map, directionsEndPoint);
                        }
                    }
                }
                expandArrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_expand_grey));
                currentFragment = directions;
            }
            if(mapFragment != null) {
                GoogleMap gm = mapFragment.getMap();
                // The previous route line is replaced, not stacked.
                if (directionsLine != null) directionsLine.remove();
                PolylineOptions options = newDirections.getDirectionsPolyline();
                directionsLine = gm.addPolyline(options);
                List<LatLng> points = options.getPoints();
                // Fits the camera to every route point with 10 px padding; an empty route leaves
                // the camera where it is.
                if (points.size() > 0) {
                    LatLngBounds.Builder builder = LatLngBounds.builder();
                    for (LatLng point : points) {
                        builder.include(point);
                    }
                    gm.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 10));
                }
            }
        }
    }

    /**
     * Starts an asynchronous word lookup for a position and returns the task, so drawGridOnMap can
     * cancel it later. It first resets to three-word visuals with switchVisuals(false), and, being
     * an AsyncTask execute, it must be called on the UI thread.
     */
    CurrentLocationWordsTask lookupWords(LatLng position) {
        switchVisuals(false);
        CurrentLocationWordsTask task = new CurrentLocationWordsTask(this);
        task.execute(position);
        return task;
    }

    /**
     * Requests a route for a travel mode from the stored points. DirectionsTask's first argument
     * is directionsStartPoint or, when that is null, the device location; with neither, the
     * no-location dialog appears and nothing is requested. The second argument is
     * directionsEndPoint or, when null, the camera target, which is then stored as the end point
     * so later mode changes reuse it.
     */
    void findDirectionsForMode(final String mode) {
        if(mapFragment != null) {
            // The dialog is only configured here; DirectionsTask receives it.
            ProgressDialog progress = new ProgressDialog(getActivity());
            progress.setMessage(getString(R.string.loading_directions));
            GoogleMap map = mapFragment.getMap();
            if(map != null) {
                LatLng destination;
                if (directionsStartPoint == null) { // no "from" information
                    Location location = map.getMyLocation();
                    if(location == null) {
                        showNoLocation();
                        return;
                    }
                    destination = new LatLng(location.getLatitude(), location.getLongitude());
                } else {
                    destination = directionsStartPoint;
                }
                CameraPosition position = map.getCameraPosition();
                LatLng source;
                if(directionsEndPoint == null){
                    source = position.target;
                    directionsEndPoint = position.target;
                } else {
                    source = directionsEndPoint;
                }
                new DirectionsTask(progress, this, mode).execute(destination, source);
            }
        }
    }

    /**
     * Requests a route between explicit points and stores them as the route's start and end.
     * Setting setInitialLocation first makes later initialLocationWithDelay calls return without
     * moving the camera away from the route.
     */
    public void findDirectionsForMode(LatLng start, LatLng end, final String mode) {
        if(mapFragment != null) {
            setInitialLocation = true;
            ProgressDialog progress = new ProgressDialog(getActivity());
            progress.setMessage(getString(R.string.loading_directions));
            GoogleMap map = mapFragment.getMap();
            if(map != null) {
                directionsStartPoint = start;
                directionsEndPoint = end;
                new DirectionsTask(progress, this, mode).execute(start, end);
                addDirectionsPin(map);
            }
        }
    }

    /**
     * Drops the chosen start so the next request falls back to the device location, and removes
     * the directions pin.
     */
    public void clearStartingLocation() {
        directionsStartPoint = null;
        removeDirectionsPin();
    }

    /**
     * Sends a search to PositionTask together with the camera target as strings, null when there
     * is no map fragment; the result arrives in handleSearch.
     */
    public void performSearch(String words, boolean oneWord, String password, String localePassword) {

        EasyTracker easyTracker = EasyTracker.getInstance(getActivity());
        easyTracker.send(MapBuilder
                        .createEvent("Search", "Query", words, null)
                                .build()
        );

        // Marks the search as pending so setup and onResume neither replace the camera nor run
        // lookups before handleSearch.
        performingSearch = true;

        // Stored before prefixing, so a resubmission adds the '*' only once.
        currentQuery = words;
        oneWordSearch = oneWord;

        // One-word queries carry a leading '*': "cafe" becomes "*cafe", while "*cafe" is left
        // alone. words must be non-empty here because charAt(0) is read.
        if (oneWord && words.charAt(0) != '*') words = '*' + words;

        // send the lat/long coordinates of the current map position along with the query
        String lat = null, lng = null;
        if(mapFragment != null) {
            GoogleMap map = mapFragment.getMap();
            CameraPosition pos = map.getCameraPosition();
            lat = Double.toString(pos.target.latitude);
            lng = Double.toString(pos.target.longitude);
        }

        // Held in a field so handleSearch can dismiss it.
        progress = new ProgressDialog(getActivity());
        progress.setMessage(getString(R.string.searching_for_location));
        progress.show();
        // Argument order: words, password, latitude, longitude, locale password.
        new PositionTask(this).execute(words, password, lat, lng, localePassword);
    }

    /**
     * Receives the PositionTask result. A null response means the service could not be reached,
     * and a message means failure, with two specific messages asking for a password. Otherwise the
     * location is shown, added to history and put in target mode.
     */
    public void handleSearch(PositionResponse response) {
        performingSearch = false;
        if(progress != null)
            progress.dismiss();
        progress = null;
        if(response != null) {
            if(response.getMessage() != null) {
                String message = response.getMessage();
                // The password dialog resubmits the stored query and one-word flag with the typed
                // password and no locale password; Cancel just closes it.
                if(message.equals("OneWord requires password") || message.equals("Incorrect password")) {
                    LayoutInflater li = LayoutInflater.from(getActivity());
                    View promptsView = li.inflate(R.layout.dialog_oneword_password, null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setView(promptsView);
                    final EditText password = (EditText)promptsView.findViewById(R.id.oneword_password);
                    builder.setCancelable(false)
                           .setPositiveButton(getString(R.string.submit), new DialogInterface.OnClickListener() {
                               @Override
                               public void onClick(DialogInterface dialog, int which) {
                                   Utils.hideSoftKeyboard(getActivity());
                                   dialog.dismiss();
                                   performSearch(currentQuery, oneWordSearch, password.getText().toString(), null);
                               }
                           })
                           .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                               public void onClick(DialogInterface dialog, int id) {
                                   Utils.hideSoftKeyboard(getActivity());
                                   dialog.cancel();
                               }
                           });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } else {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder.setTitle(getString(R.string.no_search_results));
                    alertDialogBuilder.setMessage(getString(R.string.no_search_results_info))
                                      .setCancelable(false)
                                      .setNegativeButton(getString(R.string.close), new DialogInterface.OnClickListener() {
                                          public void onClick(DialogInterface dialog, int id) {
                                              dialog.cancel();
                                          }
                                      });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            } else {
                // On success the activity gets the place info, and the visuals are one-word if
                // either the search or the response was one-word.
                callbacks.infoChanged(response.getInfo());
                switchVisuals(oneWordSearch || response.isOneWord());
                if (mapFragment != null) {
                    GoogleMap map = mapFragment.getMap();
                    if (map != null) {
                        // Zoom floor of 12: at level 5 the map zooms to 12, at level 15 it stays
                        // at 15.
                        map.moveCamera(CameraUpdateFactory.zoomTo(Math.max(12.0f, currentZoomLevel)));
                    }
                }
                LatLng position = new LatLng(response.getLatitude(), response.getLongitude());
                // Adds to history, forces target mode and animates the camera to the result.
                updateW3WPin(position, response.getAllWords(), response.isOneWord(), true, true, true);
            }
        } else {
            Messages.apiUnavailable(getActivity());
        }
    }

    /**
     * Appends the location to the shared History singleton and refreshes the menu's back and
     * forward buttons.
     */
    private void updateHistory(boolean oneWord, LatLng position, String words) {
        HistoryItem newHistory = new HistoryItem();
        newHistory.setOneWord(oneWord);
        newHistory.setPosition(position);
        newHistory.setWords(words);
        History history = History.getInstance();
        history.add(newHistory);
        menu.updateBackForwardButtonStates();
    }

    /**
     * Slides the options panel by animating its left margin over 500 ms. If optionsExpanded was
     * true at click time, the margin goes from 0 to -160 dp; otherwise it goes from -160 dp back
     * to 0 (320 px at density 2.0). The flag flips at once, before the animation ends.
     */
    @Click({R.id.icon_arrow_expand, R.id.map_options_panel})
    void mapOptions() {
        final float scale = getResources().getDisplayMetrics().density;
        // Copied into a final local so a running animation keeps its direction even if the flag
        // changes meanwhile.
        final boolean expanding = optionsExpanded;
        Animation expandCollapseAnimation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mapOptions.getLayoutParams();
                if(expanding) {
                    params.leftMargin = (int)(Math.round(-160*scale)*interpolatedTime);
                } else {
                    params.leftMargin = (int)(Math.round(-160*scale)*(1-interpolatedTime));
                }
                mapOptions.setLayoutParams(params);
            }
        };
        expandCollapseAnimation.setDuration(500);
        mapOptions.startAnimation(expandCollapseAnimation);
        optionsExpanded = !optionsExpanded;
    }

    /**
     * Toggles between normal and satellite maps; any type other than normal switches to normal.
     * The label names the type the next tap selects, and the options panel then slides back
     * through mapOptions.
     */
    @Click({R.id.satellite_view_option})
    void switchMapMode() {
        if(mapFragment != null) {
            GoogleMap map = mapFragment.getMap();
            if(map != null) {
                if(map.getMapType() == GoogleMap.MAP_TYPE_NORMAL) {
                    EasyTracker easyTracker = EasyTracker.getInstance(getActivity());
                    easyTracker.send(MapBuilder
                                    .createEvent("Map", "Satellite View", null, null)
                                            .build()
                    );
                    map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    satelliteViewOption.setText(getString(R.string.map_options_normal));
                } else {
                    EasyTracker easyTracker = EasyTracker.getInstance(getActivity());
                    easyTracker.send(MapBuilder
                                    .createEvent("Map", "Normal View", null, null)
                                            .build()
                    );
                    map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    satelliteViewOption.setText(getString(R.string.map_options_satellite));
                }
                mapOptions();
            }
        }
    }

    /**
     * Pans to the target-mode marker; without one the tap does nothing.
     */
    @Click({R.id.find_pin})
    void findPin() {
        if(targetModePin != null) {
            if (mapFragment != null) {
                GoogleMap map = mapFragment.getMap();
                if (map != null) {
                    map.animateCamera(CameraUpdateFactory.newLatLng(targetModePin.getPosition()));
                }
            }
        }
    }

    /**
     * Flips between explore and target mode, swaps the lock icon to match, then rearranges the
     * pins.
     */
    @Click({R.id.toggle_map_lock_mode})
    void toggleMapLockMode() {
        mapInExploreMode = !mapInExploreMode;
        toggleMapModeButton.setImageDrawable(
                getResources().getDrawable(mapInExploreMode ? R.drawable.btn_map_lock_off : R.drawable.btn_map_lock_on));
        if(mapInExploreMode) {
            setExploreMode();
        } else {
            setTargetMode();
        }
    }

    /**
     * Switches to target-mode graphics, then after tries * 2000 ms centres on the device location
     * and looks up its words. A missing map or location raises a NullPointerException that
     * schedules the next try while tries is below MAX_TRIES_TO_LOCATE_USER. From 0 that makes six
     * attempts with gaps of 0, 2, 4, 6, 8 and 10 s, 30 s in total. setTargetMode changes only
     * markers and buttons, not mapInExploreMode.
     */
    public void goToMyCurrentLocation(final int tries) {
        setTargetMode();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    GoogleMap map = mapFragment.getMap();
                    map.setMyLocationEnabled(true);
                    Location location = map.getMyLocation();
                    LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                    map.moveCamera(CameraUpdateFactory.zoomTo(AppConstants.initialZoom));
                    map.animateCamera(CameraUpdateFactory.newLatLng(ll));
                    setInitialLocation = true;
                    lookupWords(ll);
                } catch(NullPointerException neverMind) {
                    if(tries < MAX_TRIES_TO_LOCATE_USER) {
                        goToMyCurrentLocation(tries+1);
                    }
                }
            }
        }, tries * 2000); // each retry waits two seconds longer than the previous one
    }

    /**
     * Goes through toggleMapLockMode so the flag, icon and pins change together; does nothing when
     * already in target mode.
     */
    private void forceTargetMode() {
        if(mapInExploreMode) {
            toggleMapLockMode();
        }
    }

    /**
     * Drops the target marker at the camera centre and swaps the overlay pin for the find-pin
     * button; without a map nothing changes.
     */
    private void setTargetMode() {
        if (mapFragment != null) {
            GoogleMap map = mapFragment.getMap();
            if(map != null) {
                targetModePin(true, map, null);
                mapPin.setVisibility(View.GONE);
                findPinButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Leaves target mode by first animating back to the marker, so the overlay pin reappears over
     * the same spot, and only then swapping the graphics; a cancelled animation swaps them too.
     */
    private void setExploreMode() {
        if (mapFragment != null) {
            final GoogleMap map = mapFragment.getMap();
            if(map != null) {
                findPinButton.setVisibility(View.GONE);
                if(targetModePin != null) {
                    map.animateCamera(CameraUpdateFactory.newLatLng(targetModePin.getPosition()), new GoogleMap.CancelableCallback() {
                        @Override
                        public void onFinish() {
                            exploreModeGraphics(map);
                        }

                        @Override
                        public void onCancel() {
                            exploreModeGraphics(map);
                        }
                    });
                } else {
                    exploreModeGraphics(map);
                }
            }
        }
    }

    /**
     * Swaps the marker for the overlay pin. Outside one-word visuals it also sets the interaction
     * flag, so the next camera change looks up words for the centre.
     */
    private void exploreModeGraphics(final GoogleMap map) {
        targetModePin(false, map, null);
        mapPin.setVisibility(View.VISIBLE);
        findPinButton.setVisibility(View.GONE);
        if(!oneWordVisuals)
            onUpdateMapAfterUserInteraction();
    }

    /**
     * show = true replaces any existing marker with one at position, or at the camera target when
     * position is null, so at most one marker exists; show = false removes the marker and ignores
     * position.
     */
    private void targetModePin(boolean show, GoogleMap map, LatLng position) {
        if(show) {
            if(targetModePin != null) {
                targetModePin.remove();
            }
            position = position == null ? map.getCameraPosition().target : position;
            targetModePin = map.addMarker(new MarkerOptions().position(position).draggable(false)
                    .icon(BitmapDescriptorFactory.fromResource(oneWordVisuals ? R.drawable.pin_shadow_black : R.drawable.pin_shadow_map)));
        } else  if(targetModePin != null) {
            targetModePin.remove();
            targetModePin = null;
        }
    }

    private void showNoLocation() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(getString(R.string.no_location));
        alertDialogBuilder.setMessage(getString(R.string.no_location_info))
                          .setCancelable(false)
                          .setNegativeButton(getString(R.string.close), new DialogInterface.OnClickListener() {
                              public void onClick(DialogInterface dialog, int id) {
                                  dialog.cancel();
                              }
                          });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Places the directions pin at directionsEndPoint, which callers set beforehand, replacing any
     * previous pin.
     */
    private void addDirectionsPin(GoogleMap map) {
        removeDirectionsPin();
        directionsMapPin = map.addMarker(new MarkerOptions().position(directionsEndPoint).draggable(false)
                .icon(BitmapDescriptorFactory.fromResource(oneWordVisuals ? R.drawable.pin_shadow_black : R.drawable.pin_shadow_map)));
    }

    private void removeDirectionsPin() {
        if(directionsMapPin != null) {
            directionsMapPin.remove();
            directionsMapPin = null;
        }
    }

    /**
     * Checks network and Google Play services each time the fragment starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        Messages.ensureNetworkAndGooglePlayServicesAvailable(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only while the menu is showing and no buy or search is pending. If the camera was never
        // placed, a device jump is scheduled; otherwise the words for the camera saved in onPause
        // are looked up again.
        if(buyLocation == null && !performingSearch && currentFragment instanceof SlideUpMenuFragment) {
            if(!setInitialLocation) {
                if (mapFragment != null) {
                    GoogleMap map = mapFragment.getMap();
                    if (map != null) {
                        initialLocationWithDelay(map);
                    }
                }
            } else if(currentCameraPosition != null){ // resuming and we had a previous position, so lookup those words
                lookupWords(currentCameraPosition.target);
            }
        }
        // A buy location set while paused is shown now, or kept for later if the map is still not
        // ready.
        if(buyLocation != null) {
            showBuyForLocation();
        }
        // The directions pin is removed on resume, while directionsEndPoint keeps its value.
        if(directionsMapPin != null) {
            directionsMapPin.remove();
            directionsMapPin = null;
        }
        // In target mode the marker is put back at the camera centre, unless a pending search will
        // place it.
        if(!mapInExploreMode && !performingSearch) {
            if (mapFragment != null) {
                GoogleMap map = mapFragment.getMap();
                if (map != null) {
                    targetModePin(true, map, null);
                }
            }
        }
    }

    /**
     * Saves the camera before pausing, for onResume and, after recreation, for setup.
     */
    @Override
    public void onPause() {
        if(mapFragment != null) {
            GoogleMap map = mapFragment.getMap();
            if (map != null) {
                currentCameraPosition = map.getCameraPosition();
            }
        }
        super.onPause();
    }

    /**
     * The host must implement MapActivityCallbacks; a failed cast is rethrown with a message
     * naming the interface.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            callbacks = (MapActivityCallbacks)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement MapActivityCallbacks.");
        }
    }

    /**
     * Swaps in NavigationDrawerFragment.dummyCallbacks so callbacks does not keep pointing at the
     * detached activity.
     */
    @Override
    public void onDetach() {
        callbacks = NavigationDrawerFragment.dummyCallbacks;
        super.onDetach();
    }

    @Override
    public void onDirectionsViewCreated(DirectionsFragment fragment) {
        if(currentDirections != null) {
            // Without a stored route the new fragment is left without directions.
            fragment.setDirections(currentDirections);
        }
    }

    /**
     * While directions are paused no view drags the panel; onDirectionsViewResumed makes the
     * summary the drag handle again.
     */
    @Override
    public void onDirectionsViewPaused(DirectionsFragment fragment) {
        slidingUpPanel.setDragView(null);
    }

    @Override
    public void onDirectionsViewResumed(DirectionsFragment fragment) {
        slidingUpPanel.setDragView(fragment.directionsSummary);
    }

    /**
     * Recomputes the route for another travel mode from the stored points.
     */
    @Override
    public void requestUpdatedDirections(DirectionsFragment fragment, final String mode) {
        findDirectionsForMode(mode);
    }

    /**
     * Opens an external app for the route end point. A device location is required, otherwise the
     * no-location dialog appears, even though only directionsEndPoint is passed on.
     */
    @Override
    public void launchDirectionsApp(DirectionsFragment fragment) {
        if(mapFragment != null) {
            GoogleMap map = mapFragment.getMap();
            if (map != null) {
                Location location = map.getMyLocation();
                if (location == null) {
                    showNoLocation();
                } else {
                    showDirectionsSelect(directionsEndPoint.latitude, directionsEndPoint.longitude);
                }
            }
        }
    }

    @Override
    public void onMenuViewCreated(SlideUpMenuFragment fragment) {

    }

    /**
     * Clears the drag handle and action views that onMenuViewResumed installs.
     */
    @Override
    public void onMenuViewPaused(SlideUpMenuFragment fragment) {
        slidingUpPanel.setDragView(null);
        slidingUpPanel.setActionViews(null);
    }

    /**
     * Makes the words label the drag handle, registers the info, back and forward buttons as the
     * panel's action views, and restores the words and styling.
     */
    @Override
    public void onMenuViewResumed(SlideUpMenuFragment fragment) {
        slidingUpPanel.setDragView(fragment.currentThreeWords);
        slidingUpPanel.setActionViews(new View[]{fragment.infoButton, fragment.backButton, fragment.forwardButton});
        // currentWords is null before any lookup, and the menu then keeps its current text.
        if(currentWords != null)
            fragment.updateThreeWords(currentWords);
        switchVisuals(oneWordVisuals);
    }

    /**
     * Builds and shows a dialog with the place info the activity holds for the current words;
     * callbacks.getCurrentInfo() must return non-null here. Fields without values stay blank, and
     * empty social links hide their icons.
     */
    @Override
    public void showOnewordInfo() {
        Point size = new Point();
        this.getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        // A 1080 x 1920 px screen gives a 1040 x 1880 px dialog.
        int width = size.x-40; // 20px margins left and right
        int height = size.y-40; // 20px top and bottom

        AlertDialog.Builder infoDialog = new AlertDialog.Builder(getActivity());
        LayoutInflater li = LayoutInflater.from(getActivity());
        View promptsView = li.inflate(R.layout.dialog_oneword_info, null);
        infoDialog.setView(promptsView);

        final WordInfo info = callbacks.getCurrentInfo();

        TextView onewordTitle = (TextView)promptsView.findViewById(R.id.oneword_info_title);
        onewordTitle.setText(currentWords);

        String detail;
        TextView onewordName = (TextView)promptsView.findViewById(R.id.oneword_name_details);
        detail = info.getName();
        if(detail != null) {
            onewordName.setText(info.getName());
        }

        // Non-empty address parts are joined with the platform line separator in a fixed order:
        // address lines, city, county, postcode, country. With only address1 = A and city = B, the
        // text is A, a line break, then B.
        StringBuffer addressDetails = new StringBuffer();
        TextView onewordAddressDetails = (TextView)promptsView.findViewById(R.id.oneword_location_details);
        detail = info.getAddress1();
        if(detail != null && !detail.equals("")) {
            addressDetails.append(detail);
        }
        detail = info.getAddress2();
        if(detail != null && !detail.equals("")) {
            if(addressDetails.length() > 0) {
                addressDetails.append(System.getProperty("line.separator"));
            }
            addressDetails.append(detail);
        }
        detail = info.getAddress3();
        if(detail != null && !detail.equals("")) {
            if(addressDetails.length() > 0) {
                addressDetails.append(System.getProperty("line.separator"));
            }
            addressDetails.append(detail);
        }
        detail = info.getCity();
        if(detail != null && !detail.equals("")) {
            if(addressDetails.length() > 0) {
                addressDetails.append(System.getProperty("line.separator"));
            }
            addressDetails.append(detail);
        }
        detail = info.getCounty();
        if(detail != null && !detail.equals("")) {
            if(addressDetails.length() > 0) {
                addressDetails.append(System.getProperty("line.separator"));
            }
            addressDetails.append(detail);
        }
        detail = info.getPostcode();
        if(detail != null && !detail.equals("")) {
            if(addressDetails.length() > 0) {
                addressDetails.append(System.getProperty("line.separator"));
            }
            addressDetails.append(detail);
        }
        detail = info.getCountry(getActivity());
        if(detail != null && !detail.equals("")) {
            if(addressDetails.length() > 0) {
                addressDetails.append(System.getProperty("line.separator"));
            }
            addressDetails.append(detail);
        }
        onewordAddressDetails.setText(addressDetails.toString());

        TextView onewordWeb = (TextView)promptsView.findViewById(R.id.oneword_web_details);
        final String url = info.getWebsite();
        if(url != null && !"".equals(url)) {
            onewordWeb.setText(url);
            onewordWeb.setClickable(true);
            onewordWeb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String httpUrl = url;
                    if(httpUrl.startsWith("http://") == false) {
                        httpUrl = "http://"+httpUrl;
                    }
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(httpUrl));
                    // A chooser asks which app should open the page.
                    Intent chooserIntent = Intent.createChooser(i, "Open with");
                    startActivity(chooserIntent);
                }
            });
        }

        TextView onewordEmail = (TextView)promptsView.findViewById(R.id.oneword_email_details);
        final String emailAddress = info.getEmail();
        if(emailAddress != null && !"".equals(emailAddress)) {
            onewordEmail.setText(emailAddress);
            onewordEmail.setClickable(true);
            onewordEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mailto with the address as its scheme-specific part, so the chosen mail app
                    // starts with that recipient.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", emailAddress, null));
                    getActivity().startActivity(Intent.createChooser(emailIntent, getActivity().getString(R.string.email_chooser)));
                }
            });
        }

        TextView onewordTel = (TextView)promptsView.findViewById(R.id.oneword_telephone_details);
        final String telNumber = info.getTelephone();
        if(telNumber != null && !"".equals(telNumber)) {
            onewordTel.setText(telNumber);
            onewordTel.setClickable(true);
            onewordTel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dialing is offered only when Utils reports telephony; without it, or without
                    // a dialer, an explanatory dialog appears instead.
                    if(Utils.isTelephonyEnabled(getActivity())) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            // ACTION_DIAL only fills in the dialer with the number, surrounding
                            // spaces trimmed.
                            intent.setData(Uri.parse("tel:" + telNumber.trim()));
                            startActivity(intent);
                        } catch (ActivityNotFoundException exception) {
                            noTelephonyDialog();
                        }
                    } else {
                        noTelephonyDialog();
                    }
                }
            });
        }

        TextView onewordGeneralDetails = (TextView)promptsView.findViewById(R.id.oneword_general_details);
        // Notes and delivery notes are set only when non-null.
        if(info.getNotes() != null) {
            onewordGeneralDetails.setText(info.getNotes());
        }

        TextView onewordDeliveryDetails = (TextView)promptsView.findViewById(R.id.oneword_delivery_details);
        if(info.getDeliveryNotes() != null) {
            onewordDeliveryDetails.setText(info.getDeliveryNotes());
        }

        ImageView socialIcon = (ImageView)promptsView.findViewById(R.id.oneword_social_facebook);
        // Each social link is opened as given; when no app handles it, invalidUrl explains the
        // failure.
        detail = info.getSocialFacebook();
        if(detail != null && !detail.equals("")) {
            socialIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getSocialFacebook()));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        invalidUrl();
                    }
                }
            });
        } else {
            socialIcon.setVisibility(View.GONE);
        }
        socialIcon = (ImageView)promptsView.findViewById(R.id.oneword_social_twitter);
        detail = info.getSocialTwitter();
        if(detail != null && !detail.equals("")) {
            socialIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This value is used as a screen name: the app scheme is tried first, and any
                    // exception falls back to the web profile.
                    String name = info.getSocialTwitter();
                    try
                    {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name="+name));
                        startActivity(intent);
                    }
                    catch(Exception e)
                    {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://twitter.com/"+name)));
                    }
                }
            });
        } else {
            socialIcon.setVisibility(View.GONE);
        }
        socialIcon = (ImageView)promptsView.findViewById(R.id.oneword_social_googleplus);
        detail = info.getSocialGoogle();
        if(detail != null && !detail.equals("")) {
            socialIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getSocialGoogle()));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        invalidUrl();
                    }
                }
            });
        } else {
            socialIcon.setVisibility(View.GONE);
        }
        socialIcon = (ImageView)promptsView.findViewById(R.id.oneword_social_instagram);
        detail = info.getSocialInstagram();
        if(detail != null && !detail.equals("")) {
            socialIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getSocialInstagram()));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        invalidUrl();
                    }
                }
            });
        } else {
            socialIcon.setVisibility(View.GONE);
        }
        socialIcon = (ImageView)promptsView.findViewById(R.id.oneword_social_linkedin);
        detail = info.getSocialLinkedIn();
        if(detail != null && !detail.equals("")) {
            socialIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getSocialLinkedIn()));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        invalidUrl();
                    }
                }
            });
        } else {
            socialIcon.setVisibility(View.GONE);
        }
        // The email icon reuses the email field and is hidden when that is empty.
        socialIcon = (ImageView)promptsView.findViewById(R.id.oneword_social_email);
        detail = info.getEmail();
        if(detail != null && !detail.equals("")) {
            socialIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", info.getEmail(), null));
                    startActivity(Intent.createChooser(emailIntent, getString(R.string.email_chooser)));
                }
            });
        } else {
            socialIcon.setVisibility(View.GONE);
        }

        // Created before the close button is wired so its listener can dismiss this dialog.
        final AlertDialog d = infoDialog.create();
        Button closeDialog = (Button)promptsView.findViewById(R.id.close_oneword_info);
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        d.show();
        d.getWindow().setLayout(width, height);
    }

    private void invalidUrl() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(getString(R.string.invalid_url));
        alertDialogBuilder.setMessage(getString(R.string.invalid_url_info))
                          .setCancelable(false)
                          .setNegativeButton(getString(R.string.close), new DialogInterface.OnClickListener() {
                              public void onClick(DialogInterface dialog, int id) {
                                  dialog.cancel();
                              }
                          });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Restores a history entry without adding it to history again and without forcing target mode;
     * the camera animates to it.
     */
    @Override
    public void goToHistoryItem(HistoryItem item) {
        if(item != null) {
            updateW3WPin(item.getPosition(), item.getWords(), item.isOneWord(), false, false, true);
            // Visuals follow the entry's one-word flag, and the back and forward buttons reflect
            // the new place in History.
            switchVisuals(item.isOneWord());
            menu.updateBackForwardButtonStates();
        }
    }

    /**
     * Menu group taps by position: 0 driving directions, 1 share, 2 move-to-here for a signed-in
     * user, 3 buy. Returning false leaves the list's default group handling in place.
     */
    @Override
    public ExpandableListView.OnGroupClickListener getOnGroupClickListener() {
        return new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                switch(groupPosition) {
                    case 0:
                        findDirectionsForMode("driving");
                        break;
                    case 1:
                        // Sharing requires a ready map, although only currentWords is shared.
                        if(mapFragment != null) {
                            GoogleMap map = mapFragment.getMap();
                            if (map != null) {
                                slidingUpPanel.collapsePane();
                                showShareSelect(currentWords);
                            }
                        }
                        break;
                    case 2:
                        // Without a current user, the move screen is refused with a sign-in
                        // prompt.
                        User user = AppConstants.getInstance().getCurrentUser(getActivity().getApplicationContext());
                        if(user != null) {
                            slidingUpPanel.collapsePane();
                            callbacks.makeMainFragment(new MoveToHereFragment_(), true);
                        } else {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                            alertDialogBuilder.setTitle(getString(R.string.login_to_move));
                            alertDialogBuilder.setMessage(getString(R.string.login_to_move_info))
                                              .setCancelable(false)
                                              .setNegativeButton(getString(R.string.close), new DialogInterface.OnClickListener() {
                                                  public void onClick(DialogInterface dialog, int id) {
                                                      dialog.cancel();
                                                  }
                                              });
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        }
                        break;
                    case 3:
                        showBasketWithConfirmation();
                        break;
                }
                return false;
            }
        };
    }

    /**
     * Shares the link that Sharing builds from the words as plain text through a chooser.
     */
    private void showShareSelect(String currentWords) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, Sharing.getSharingURL(currentWords));
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.share_with)));
    }

    /**
     * Locale.US keeps a dot as decimal separator, and %f prints six decimals: 51.5 and -0.12 give
     * geo:51.500000,-0.120000?q=51.500000,-0.120000.
     */
    private void showDirectionsSelect(double latitude, double longitude) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_VIEW);
        String geo = "geo:%1$f,%2$f?q=%1$f,%2$f";
        sendIntent.setData(Uri.parse(String.format(Locale.US, geo, latitude, longitude)));
        startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.select_application)));
    }

    /**
     * Opens the buy screen after a 1500 ms blocking spinner, saving a map snapshot to mapFilename
     * first. A basket that already has entries needs confirmation: continuing empties and saves
     * it, and Close keeps it and stays on the map.
     */
    private void showBasketWithConfirmation() {
        final AppPreferences preferences = new AppPreferences(getActivity().getApplicationContext());
        final Basket basket = preferences.getBasket();

        final GoogleMap.SnapshotReadyCallback callback = new GoogleMap.SnapshotReadyCallback() {
            public void onSnapshotReady(Bitmap bitmap) {
                try {
                    // The old file is deleted and the bitmap written as PNG, where the quality
                    // value 90 has no effect; failures are only logged.
                    getActivity().deleteFile(mapFilename);
                    FileOutputStream out = getActivity().openFileOutput(mapFilename, Context.MODE_PRIVATE);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                } catch (Exception e) {
                    Log.w(TAG, "Unable to capture screenshot");
                    Log.w(TAG, Log.getStackTraceString(e));
                }
            }
        };

        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.show();
        // Neither outside touches nor back dismiss the spinner; only the delayed runnable does.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if(progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                if(mapFragment != null) {
                    GoogleMap map = mapFragment.getMap();
                    if (map != null) {
                        // snapshot hands its bitmap to the callback later, so the navigation below
                        // does not wait for the file.
                        map.snapshot(callback);
                    }
                }

                if(basket != null && basket.hasEntries()) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder.setTitle(getString(R.string.basket_has_entries));
                    alertDialogBuilder.setMessage(getString(R.string.basket_has_entries_info))
                                      .setCancelable(false)
                                      .setNegativeButton(getString(R.string.close), new DialogInterface.OnClickListener() {
                                          public void onClick(DialogInterface dialog, int id) {
                                              dialog.cancel();
                                          }
                                      })
                                      .setPositiveButton(getString(R.string.continue_option), new DialogInterface.OnClickListener() {
                                          public void onClick(DialogInterface dialog, int id) {
                                              dialog.dismiss();
                                              // The emptied basket is written back to preferences
                                              // before the buy screen opens.
                                              basket.clear();
                                              preferences.setBasket(basket);
                                              slidingUpPanel.collapsePane();
                                              callbacks.makeMainFragment(new BuyFragment_(), true);
                                          }
                                      });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                } else {
                    slidingUpPanel.collapsePane();
                    callbacks.makeMainFragment(new BuyFragment_(), true);
                }
            }
        }, 1500);
    }

    /**
     * Child rows are not handled; returning false keeps the list's default handling.
     */
    @Override
    public ExpandableListView.OnChildClickListener getOnChildClickListener() {
        return new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                return false;
            }
        };
    }

    private void noTelephonyDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(getActivity().getString(R.string.dial_unavailable));
        alertDialogBuilder.setMessage(getActivity().getString(R.string.dial_unavailable_info))
                          .setCancelable(false)
                          .setPositiveButton(getActivity().getString(R.string.ok), new DialogInterface.OnClickListener() {
                              public void onClick(DialogInterface dialog, int id) {
                                  dialog.cancel();
                              }
                          });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Runs when the camera reaches a result, or at once without a camera move. forceTargetMode
     * goes first so mapInExploreMode reflects the switch before the pins are chosen: overlay pin
     * in explore mode, marker at position in target mode.
     */
    private void animationFinished(boolean forceTargetMapMode, final GoogleMap map, LatLng position) {
        if(forceTargetMapMode) {
            forceTargetMode();
        }
        if(mapInExploreMode) {
            mapPin.setVisibility(View.VISIBLE);
            targetModePin(false, map, position);
        } else {
            mapPin.setVisibility(View.GONE);
            targetModePin(true, map, position);
        }
    }

    /**
     * Shows a resolved location: logs the event, clears performingSearch, moves the camera and
     * switches pins, records the words, optionally adds history and tells the activity.
     * animateCamera returns at once, so the words, history and activity update happen before the
     * pins change in the animation callback.
     */
    public void updateW3WPin(final LatLng position, final String words, final boolean oneWord, boolean addToHistory, final boolean forceTargetMapMode, boolean moveCamera) {

        EasyTracker easyTracker = EasyTracker.getInstance(getActivity());
        easyTracker.send(MapBuilder
                        .createEvent("Map", "Geolocate", words, null)
                                .build()
        );

        performingSearch = false;
        // Without a map only the words, history and activity are updated.
        if(mapFragment != null && mapFragment.getMap() != null) {
            final GoogleMap map = mapFragment.getMap();
            if(map != null && moveCamera) {
                map.animateCamera(CameraUpdateFactory.newLatLng(position), new GoogleMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        animationFinished(forceTargetMapMode, map, position);
                    }

                    @Override
                    public void onCancel() {
                        animationFinished(forceTargetMapMode, map, position);
                    }
                });
            } else {
                animationFinished(forceTargetMapMode, map, position);
            }
        }
        // Kept in @InstanceState so the words can be restored after recreation.
        currentWords = words;
        if(menu != null) {
            menu.updateThreeWords(currentWords);
        }
        if(addToHistory) {
            updateHistory(oneWord, position, currentWords);
        }
        callbacks.currentLocationChanged(position, words);
    }

}
