/*
 * Shows the user's saved locations in a list and switches between three layouts: the list, an
 * empty-state message and a login prompt. Views are bound in onViewCreated. The adapter is built
 * later in onActivityCreated, because it needs the RecyclerView found by initViews. Each onResume
 * checks login state (or a lite build) to choose which layout to show and opens a Realm instance,
 * which onDestroy closes. onPause disposes the Rx subscriptions. Picking an item packs its
 * coordinates and three-word address into an Intent. That Intent either restarts MainActivity for
 * the saved-locations shortcut or becomes the host activity's result.
 */
package com.elnevia.android.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnevia.analyticsfactory.AnalyticsEventsFactory;
import com.elnevia.android.R;
import com.elnevia.android.daggerobjects.annotations.Injectable;
import com.elnevia.android.ui.main.uimodels.W3WLocationUiModel;
import com.elnevia.android.ui.search.LocationAction;
import com.elnevia.android.ui.search.OnDeleteLocation;
import com.elnevia.android.ui.search.OnItemSearchPressed;
import com.elnevia.android.ui.search.adapter.LocationsAdapter;
import com.elnevia.android.utils.IntentUtils;
import com.elnevia.android.utils.prefs.BuildConfigUtilsKt;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.corecomponent.usermanager.UserManagerImpl;
import com.elnevia.flagprovider.FlagResourceTranslatorImpl;
import com.elnevia.realmmodule.LocationRealm;
import com.elnevia.sdkwrapper.model.SearchResult;
import com.elnevia.usermanagement.LoginActivity;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class NamedLocationsFragment extends Fragment implements OnItemSearchPressed, OnDeleteLocation, Injectable {

    private static final String TAG = NamedLocationsFragment.class.getSimpleName();
    public static final String NAMED_LOCATIONS_BROADCAST = "NamedLocationsFragment.NAMED_LOCATIONS_BROADCAST";
    public static final String FIND_YOUR_THREE_WORD_ADDRESS = "findYourThreeWordAddress";
    private RecyclerView namedLocationsRecyclerView;
    private LocationsAdapter namedLocationsAdapter;
    private TextView noSavedLocationsLabel;
    private TextView loginLabel;
    private View regularLocationsLayout;
    private View notLoggedInLayout;
    private View noLocationsLayout;
    private Disposable realmSubscription;
    private Realm realmUI;
    private Disposable subscription;
    /**
     * No-op defaults. onPredictionPressed and onItemSearchPressed are passed by reference into the
     * adapter in setupAdapter, so replacing them afterwards does not reach the adapter.
     */
    private Function1<W3WLocationUiModel, Unit> onItemSearchPressed = model -> null;
    private Function0<Unit> onClearSearchHistoryPressed = () -> null;
    private Function1<SearchResult, Unit> onPredictionPressed = result -> null;

    private Function1<? super Boolean, Unit> onDeleteLocation = deleted -> null;

    public NamedLocationsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_named_locations, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Subscribes only while no subscription is held, so repeated calls do not stack listeners;
     * emitted lists go to populateAdapter and errors are only logged.
     */
    private void subscribeOnFavoritesObservable(Observable<List<LocationRealm>> favoritesObservable) {
        if (subscription == null) {
            subscription = favoritesObservable.subscribe(this::populateAdapter, this::processError);
        }
    }

    private void processError(Throwable throwable) {
        Log.e(TAG, throwable.getLocalizedMessage());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the status bar reappears even if another screen left the window
        // fullscreen.
        showStatusBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsEventsFactory.Companion.getInstance().setScreenName(getActivity(), "view_saved");
        // A fresh UserManagerImpl is built each resume, so coming back from LoginActivity after
        // signing in switches straight to the list layout.
        UserManager userManager = new UserManagerImpl(getActivity());
        // Lite builds show the list without requiring a login.
        if (userManager.isUserLoggedIn() || BuildConfigUtilsKt.isLiteApp()) {
            realmUI = Realm.getDefaultInstance();
            notLoggedInLayout.setVisibility(View.GONE);
            regularLocationsLayout.setVisibility(View.VISIBLE);
            subscribeOnRealmRepo();
            getSavedLocations(userManager);
        } else {
            regularLocationsLayout.setVisibility(View.GONE);
            notLoggedInLayout.setVisibility(View.VISIBLE);
        }
    }

    private void getSavedLocations(UserManager userManager) {

    }

    @SuppressWarnings("unchecked")
    private void updateAdapter(List<? extends LocationRealm> locations) {
        // The cast is unchecked; populateAdapter only reads the list and copies it before passing
        // it on.
        populateAdapter((List<LocationRealm>) locations);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disposes only a live subscription; the field keeps its reference afterwards.
        if (realmSubscription != null && !realmSubscription.isDisposed()) {
            realmSubscription.dispose();
        }
        disposeFavoritesSubscription();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void showStatusBar() {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    /**
     * A null list hides only the RecyclerView and leaves the other layouts as they were. An empty
     * list shows the empty-state layout and hides the list layout. Any other list shows the list
     * and replaces the adapter's contents.
     */
    private void populateAdapter(List<LocationRealm> locationRealmList) {
        if (locationRealmList != null) {
            if (locationRealmList.size() == 0) {
                setNoLocationsLayoutVisible(true);
                regularLocationsLayout.setVisibility(View.GONE);
            } else {
                setNoLocationsLayoutVisible(false);
                regularLocationsLayout.setVisibility(View.VISIBLE);
                namedLocationsRecyclerView.setVisibility(View.VISIBLE);
                // The adapter gets its own ArrayList copy rather than the source list, so later
                // changes to the source do not alter what is displayed.
                List<LocationRealm> mutableList = new ArrayList<>(locationRealmList);
                namedLocationsAdapter.setLocations(mutableList);
            }
        } else {
            namedLocationsRecyclerView.setVisibility(View.GONE);
        }
    }

    private void disposeFavoritesSubscription() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    private void setNoLocationsLayoutVisible(boolean visible) {
        noLocationsLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The Realm instance opened in onResume is closed here, on destroy, rather than on pause.
        unsubscribeRealm();
    }

    private void unsubscribeRealm() {
        if (realmUI != null) {
            realmUI.close();
        }
    }

    private void initViews(View view) {
        setToolbar(view);
        notLoggedInLayout = view.findViewById(R.id.login_locations_layout);
        regularLocationsLayout = view.findViewById(R.id.locations_layout);
        noLocationsLayout = view.findViewById(R.id.no_locations_layout);
        noSavedLocationsLabel = view.findViewById(R.id.textView);
        loginLabel = view.findViewById(R.id.login_label);
        namedLocationsRecyclerView = view.findViewById(R.id.named_locations_recycler_view);
        Button openMapBtn = view.findViewById(R.id.find_your_three_word_address);
        // In lite builds the map button and login layout are hidden and no click listeners are
        // attached.
        if (BuildConfigUtilsKt.isLiteApp()){
            openMapBtn.setVisibility(View.GONE);
            notLoggedInLayout.setVisibility(View.GONE);
        } else {
            // Finishes the host activity instead of starting a new screen.
            openMapBtn.setOnClickListener((onClick) -> getActivity().finish());

            View loginButton = view.findViewById(R.id.login_button);
            loginButton.setOnClickListener((onClick) -> {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                // Request code 201 is started on the activity, so the result goes to the
                // activity's onActivityResult, not this fragment's.
                getActivity().startActivityForResult(intent, 201);
            });
        }
    }

    private void setToolbar(View view) {
        // This toolbar id comes from the mapsearch module's resources, not this module's R.
        View navigationWhatThreeWordsView = view.findViewById(com.elnevia.mapsearch.R.id.toolbar);

        navigationWhatThreeWordsView.setBackgroundResource(R.color.sand);
        TextView toolbarTitle = view.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getString(R.string.named_loc_navigation_title));
        toolbarTitle.setBackgroundResource(R.color.sand);

        // Announces the toolbar as focused once the view is set up.
        navigationWhatThreeWordsView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        ViewCompat.setAccessibilityDelegate(navigationWhatThreeWordsView, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // Checked in order: empty state first, then login prompt, then the list. The
                // toolbar is traversed before whichever of these is on screen, so screen readers
                // move from the title to the visible content.
                if (noLocationsLayout.getVisibility() == View.VISIBLE) {
                    info.setTraversalBefore(noSavedLocationsLabel);
                } else if (notLoggedInLayout.getVisibility() == View.VISIBLE) {
                    info.setTraversalBefore(loginLabel);
                } else {
                    info.setTraversalBefore(namedLocationsRecyclerView);
                }
            }
        });

        ImageView backIcon = view.findViewById(R.id.toolbarBackIcon);
        backIcon.setOnClickListener((onClick) -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });
    }

    private void setupAdapter(Context context) {
        namedLocationsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Adapter updates are declared not to change the RecyclerView's own size, so changing the
        // list does not relayout the parent.
        namedLocationsRecyclerView.setHasFixedSize(true);

        // Starts empty; populateAdapter fills it once location data arrives.
        List<LocationRealm> locationRealmList = new ArrayList<>();
        namedLocationsAdapter = new LocationsAdapter(locationRealmList, new FlagResourceTranslatorImpl(context), onPredictionPressed, onItemSearchPressed);

        namedLocationsRecyclerView.setAdapter(namedLocationsAdapter);
    }

    private void subscribeOnRealmRepo() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By this point onViewCreated has run, so namedLocationsRecyclerView is already bound.
        setupAdapter(getActivity());
    }

    @Override
    public void onItemPressed(LocationRealm locationRealm, LocationAction action, boolean shortcutClicked) {
        Intent intent = new Intent();
        // IntentUtils writes the location's latitude, longitude, language, three-word address,
        // action and shortcut flag into the supplied intent.
        new IntentUtils().getIntentWithExtras(intent, locationRealm.getLat(), locationRealm.getLng(), locationRealm.getLanguage(), locationRealm.getThreeWordAddress(), action, shortcutClicked);
        if (getActivity() != null)
            setActivityResult(getActivity(), intent);
    }

    @Override
    public void onItemPressed(SearchResult searchResult, LocationAction action, boolean shortcutClicked) {

    }

    private void onItemPressed(W3WLocationUiModel W3WLocationUiModel) {
        Intent intent = new Intent();
        // Model items carry no language or action, so an empty language and a null action are
        // sent, with the shortcut flag set to true.
        new IntentUtils().getIntentWithExtras(intent, W3WLocationUiModel.getLat(), W3WLocationUiModel.getLng(), "", W3WLocationUiModel.getThreeWordAddress(), null, true);
        if (getActivity() != null)
            setActivityResult(getActivity(), intent);
    }

    private void setActivityResult(Activity activity, Intent data) {
        // When the host was launched with the saved-locations shortcut action (compared
        // case-insensitively), the result is sent as a new MainActivity start carrying that same
        // action. In that case the host is not finished. Otherwise the intent becomes RESULT_OK
        // and the host finishes.
        String action = activity.getIntent().getAction();
        if ("com.elnevia.android.action.SHORTCUT_SAVED_LOCATIONS".equalsIgnoreCase(action)) {
            data.setClass(activity, MainActivity.class);
            data.setAction(action);
            startActivity(data);
        } else {
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }

    @Override
    public void updateUI(boolean show) {
        if (show) {
            setNoLocationsLayoutVisible(true);
        }
    }
}
