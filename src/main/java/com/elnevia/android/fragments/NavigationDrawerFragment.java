package com.elnevia.android.fragments;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.maps.model.LatLng;
import com.elnevia.android.R;
import com.elnevia.android.models.Sku;
import com.elnevia.android.models.User;
import com.elnevia.android.models.WordInfo;
import com.elnevia.android.util.AppPreferences;
import com.elnevia.android.util.Wizard;
import com.elnevia.android.widgets.MainMenuAdapter;
import com.elnevia.android.widgets.MainMenuItem;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;

/**
 * Fragment used for managing interactions for and presentation of a navigation
 * drawer.
 */
@EFragment
public class NavigationDrawerFragment extends Fragment {

	/**
	 * Preference key for whether the user has ever opened the drawer by hand. Once it is stored as
	 * true, setUp no longer opens the drawer on its own.
	 */
	private final static String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";

	/**
	 * Bundle key for the selected row, so the same screen is shown again after the fragment is
	 * recreated.
	 */
	private final static String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

	/**
	 * Helper component that ties the action bar to the navigation drawer.
	 */
	private ActionBarDrawerToggle drawerToggle;

	private MapActivityCallbacks callbacks;

	private DrawerLayout drawerLayout;

	private ListView drawerListView;

	private View fragmentContainerView;

	/**
	 * Row index into items. It must follow the order built in updateMenu, because selectItem's
	 * switch maps each index to a screen.
	 */
	private int currentSelectedPosition = 0;

	private GoogleMapFragment googleMapFragment;

	private Fragment currentFragment;

	private User currentUser;

	private boolean userLearnedDrawer;

	private boolean fromSavedInstanceState;

	/**
	 * One-shot flag handed to the map fragment on the next selectItem(0), then cleared.
	 */
	private boolean midSearch = false;

	/**
	 * One-shot location handed to the map fragment on the next selectItem(0), then cleared.
	 */
	private LatLng buyLatLng;

	/**
	 * Rebuilt in place by updateMenu. The adapter keeps this same list, so it must be cleared
	 * rather than replaced.
	 */
	List<MainMenuItem> items;

	/**
	 * A pointless callback to allow safe invocation
	 */
	public static MapActivityCallbacks dummyCallbacks = new MapActivityCallbacks() {
		// Installed in onDetach so that late calls reach no-ops instead of a detached activity.
		// Its getters all return null.
		public void makeMainFragment(Fragment fragment, boolean addToBackstack) {
		};

		public void currentLocationChanged(LatLng latLng, String threeWords) {
		}

		public void infoChanged(WordInfo wordInfo) {
		}

		public LatLng getCurrentLocation() {
			return null;
		}

		public String getCurrentThreeWords() {
			return null;
		}

		public Sku getCurrentSkuDetails() {
			return null;
		}

		public void setCurrentSkuDetails(Sku currentSkuDetails) {
		}

		public WordInfo getCurrentInfo() {
			return null;
		}

		public void goBackToMap(Fragment customSearchFragment) {
		}

		public void resetToThreeWordSearch() {
		}
		public void refreshMenu() {
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Read in the flag indicating whether or not the user has demonstrated
		// awareness of the drawer.
		userLearnedDrawer = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getBoolean(PREF_USER_LEARNED_DRAWER, false);

		if (savedInstanceState != null) {
			// A restored position also sets fromSavedInstanceState, which stops the drawer from
			// opening on its own.
			currentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
			fromSavedInstanceState = true;
		}

		// Select either the default item (0) or the last selected item.
		selectItem(currentSelectedPosition);

		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		currentUser = new AppPreferences(getActivity().getApplicationContext()).getUser();
		// The user must be read first, because row 5 shows a login or an account title depending
		// on it.
		this.updateMenu();

		MainMenuAdapter adapter = new MainMenuAdapter(getActivity().getApplicationContext(), R.layout.main_menu_list_item, this.items);
		adapter.setActivity(getActivity());

		drawerListView = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
		drawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectItem(position);
			}
		});
		drawerListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		drawerListView.setAdapter(adapter);
		drawerListView.setSelector(R.drawable.navigation_drawer_selection);
		// Marks the row chosen in onCreate, which ran before this list existed.
		drawerListView.setItemChecked(currentSelectedPosition, true);
		return drawerListView;
	}

	/**
	 * Rebuilds nine rows: eight titled rows in the fixed order that selectItem expects (0 map
	 * through 7 tutorial), then a row of social images at index 8.
	 */
	public void updateMenu() {
		if (this.items == null) {
			this.items = new ArrayList<MainMenuItem>();
		} else {
			this.items.clear();
		}
		String[] menuTitles = { getString(R.string.menu_map), getString(R.string.menu_about), getString(R.string.menu_faq), getString(R.string.menu_contact), getString(R.string.menu_settings),
			currentUser == null ? getString(R.string.menu_login) : getString(R.string.menu_my_account), getString(R.string.menu_basket),
			getString(R.string.menu_tutorial) };
		for (String title : menuTitles) {
			MainMenuItem item = new MainMenuItem();
			item.setText(title);
			this.items.add(item);
		}

		// Row of social images
		MainMenuItem item = new MainMenuItem();
		item.setSocialImages(true);
		this.items.add(item);
		if (drawerListView != null) {
			drawerListView.invalidate();
		}
	}

	public boolean isDrawerOpen() {
		// Returns false until setUp has supplied the layout.
		return drawerLayout != null && drawerLayout.isDrawerOpen(fragmentContainerView);
	}

	/**
	 * Users of this fragment must call this method to set up the navigation
	 * drawer interactions.
	 * 
	 * @param fragmentId
	 *            The android:id of this fragment in its activity's layout.
	 * @param drawerLayout
	 *            The DrawerLayout containing this fragment's UI.
	 */
	public void setUp(int fragmentId, DrawerLayout drawerLayout) {
		// Call this only once the activity's layout is inflated; otherwise the lookup finds no
		// container view.
		fragmentContainerView = getActivity().findViewById(fragmentId);
		this.drawerLayout = drawerLayout;

		// set a custom shadow that overlays the main content when the drawer
		// opens
		this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		// ActionBarDrawerToggle ties together the the proper interactions
		// between the navigation drawer and the action bar app icon.
		drawerToggle = new ActionBarDrawerToggle(getActivity(), /*
																 * host
																 * Activity
																 */
		this.drawerLayout, /* DrawerLayout object */
		R.drawable.ic_drawer, /* nav drawer image to replace 'Up' caret */
		R.string.navigation_drawer_open, /* "open drawer" description for accessibility */
		R.string.navigation_drawer_close /* "close drawer" description for accessibility */
		) {
			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
				// Drawer events can still arrive after the fragment has been removed.
				// getActivity() would then be null.
				if (!isAdded()) {
					return;
				}

				getActivity().invalidateOptionsMenu(); // calls
														// onPrepareOptionsMenu()
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				if (!isAdded()) {
					return;
				}

				if (!userLearnedDrawer) {
					// The user manually opened the drawer; store this flag to
					// prevent auto-showing
					// the navigation drawer automatically in the future.
					userLearnedDrawer = true;
					SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
					// Written with apply(), so the save happens in the background. The in-memory
					// flag above takes effect at once.
					sp.edit().putBoolean(PREF_USER_LEARNED_DRAWER, true).apply();
				}

				getActivity().invalidateOptionsMenu(); // calls
														// onPrepareOptionsMenu()
			}
		};

		// If the user hasn't 'learned' about the drawer, open it to introduce
		// them to the drawer.
		if (!userLearnedDrawer && !fromSavedInstanceState) {
			this.drawerLayout.openDrawer(fragmentContainerView);
		}

		// Defer code dependent on restoration of previous instance state.
		this.drawerLayout.post(new Runnable() {
			@Override
			public void run() {
				drawerToggle.syncState();
			}
		});

		this.drawerLayout.setDrawerListener(drawerToggle);
	}

	/**
	 * Rows 0 to 6 replace the main fragment. Row 7 shows the tutorial and puts the selection back
	 * on the previous row. Any other index only moves the selection.
	 */
	private void selectItem(int position) {
		int oldSelectedPosition = currentSelectedPosition;

		currentSelectedPosition = position;

		if (drawerListView != null) {
			drawerListView.setItemChecked(position, true);
		}
		if (drawerLayout != null) {
			drawerLayout.closeDrawer(fragmentContainerView);
		}

		Fragment fragment = null;

		switch (position) {
		case 0:
			if (googleMapFragment == null) {
				// The map fragment is created once and reused, so its state outlives visits to
				// other rows. Every other row builds a new fragment each time.
				googleMapFragment = new GoogleMapFragment_();
			}
			fragment = googleMapFragment;
			if (midSearch) {
				((GoogleMapFragment) fragment).performingSearch = true;
				midSearch = false;
			}
			if (buyLatLng != null) {
				((GoogleMapFragment) fragment).buyLocation = buyLatLng;
				buyLatLng = null;
			}
			break;
		case 1:
			fragment = new AboutFragment_();
			break;
		case 2:
			fragment = new HelpFragment_();
			break;
		case 3:
			fragment = new ContactFragment_();
			break;
		case 4:
			fragment = new SettingsFragment_();
			break;
		case 5:
			if (currentUser == null) {
				fragment = new LoginFragment_();
			} else {
				fragment = new AccountFragment_();
			}
			break;
		case 6:
			fragment = new BasketFragment_();
			break;
		case 7:
			// The tutorial is not a screen, so the highlight goes back to the row that was active
			// before.
			currentSelectedPosition = oldSelectedPosition;
			if (drawerListView != null) {
				drawerListView.setItemChecked(currentSelectedPosition, true);
			}
			Wizard wizard = new Wizard(getActivity());
			wizard.forceShow();
			break;
		default:
			break;
		}
		if (fragment != null) {
			// callbacks is set in onAttach, which runs before onCreate's first call to this
			// method.
			callbacks.makeMainFragment(fragment, false);
			currentFragment = fragment;
		}
	}

	/**
	 * Sets the one-shot search flag before switching, so the map fragment picks it up in case 0.
	 */
	public void showMap(boolean midSearch) {
		this.midSearch = midSearch;
		this.selectItem(0);
	}

	public void showBuy(LatLng location) {
		this.buyLatLng = location;
		this.selectItem(0);
	}

	public void showFAQ() {
		this.selectItem(2);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(STATE_SELECTED_POSITION, currentSelectedPosition);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forward the new configuration the drawer toggle component.
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// If the drawer is open, show the global app actions in the action bar.
		// See also showGlobalContextActionBar, which controls the top-left area
		// of the action bar.
		if (drawerLayout != null && isDrawerOpen()) {
			inflater.inflate(R.menu.global, menu);
			showGlobalContextActionBar();
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Lets the toggle handle taps on the home icon, which open or close the drawer.
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			callbacks = (MapActivityCallbacks) activity;
		} catch (ClassCastException e) {
			// Rethrown with a message that names the interface the host activity must implement.
			throw new ClassCastException("Activity must implement MapActivityCallbacks.");
		}
	}

	@Override
	public void onDetach() {
		callbacks = dummyCallbacks;
		super.onDetach();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The user is read again so that the login/account row is up to date after returning from
		// another screen.
		currentUser = new AppPreferences(getActivity().getApplicationContext()).getUser();
		this.updateMenu();
	}

	private void showGlobalContextActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setIcon(R.drawable.logo_topbar);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
	}

	private ActionBar getActionBar() {
		return getActivity().getActionBar();
	}

	/**
	 * Lets the current map fragment handle the back button.
	 * 
	 * @return whether the back press was handled
	 */
	public boolean handleBackPressed() {
		boolean handled = false;
		if (currentFragment != null) {
			if (currentFragment instanceof GoogleMapFragment) {
				// The only map fragment assigned here is the GoogleMapFragment_ created in
				// selectItem, so the cast holds.
				handled = ((GoogleMapFragment_) currentFragment).handleBackButton();
			}
		}
		return handled;
	}
}
