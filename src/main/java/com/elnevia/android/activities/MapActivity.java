package com.elnevia.android.activities;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;

import com.google.android.gms.maps.model.LatLng;
import com.elnevia.android.R;
import com.elnevia.android.fragments.MapActivityCallbacks;
import com.elnevia.android.fragments.NavigationDrawerFragment;
import com.elnevia.android.models.Sku;
import com.elnevia.android.models.WordInfo;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The first generation's home screen: the navigation drawer ({@link NavigationDrawerFragment}) and the
 * main fragment it picks, the map ({@link com.elnevia.android.fragments.GoogleMapFragment}) first. The
 * fragments change the main fragment and share the current location, its three words, the OneWord's
 * information and the product to buy through {@link MapActivityCallbacks}.
 */
@EActivity(R.layout.activity_map)
public class MapActivity extends BaseActivity implements MapActivityCallbacks {

	public static final String TAG = MapActivity.class.getName();

	@ViewById(R.id.drawer_layout)
	DrawerLayout drawerLayout;

	private NavigationDrawerFragment navigationDrawerFragment;

	private LatLng currentLocation;

	private String currentThreeWords;

	private WordInfo currentInfo;

	private Sku currentSkuDetails;

	/* INITIALISATION */

	@AfterViews
	void setup() {
		navigationDrawerFragment = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.navigation_drawer);
		navigationDrawerFragment.setUp(R.id.navigation_drawer, drawerLayout);
	}

	/* NAVIGATION */

	/**
	 * Shows the fragment in the main area; with addToBackStack, back returns to the one it replaces.
	 */
	@Override
	public void makeMainFragment(Fragment fragment, boolean addToBackStack) {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.replace(R.id.container, fragment);
		if (addToBackStack) {
			transaction.addToBackStack(null);
		}
		transaction.commit();
	}

	/**
	 * Leaves the screens opened over the map and shows the map again, with the menu brought up to date
	 * (the user may have logged in or out).
	 */
	@Override
	public void goBackToMap(Fragment currentFragment) {
		getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		refreshMenu();
		navigationDrawerFragment.showMap(false);
	}

	/**
	 * Rebuilds the menu for the user now logged in or out: the drawer reads the user again and rebuilds
	 * its rows, as it does when the screen resumes.
	 */
	@Override
	public void refreshMenu() {
		navigationDrawerFragment.onResume();
	}

	public void showFAQ() {
		navigationDrawerFragment.showFAQ();
	}

	@Override
	public void resetToThreeWordSearch() {
		// this screen holds no search field of its own
	}

	@Override
	public void onBackPressed() {
		// The map closes its directions panel first.
		if (!navigationDrawerFragment.handleBackPressed()) {
			super.onBackPressed();
		}
	}

	/**
	 * Screens that the main fragment starts through this activity (editing a OneWord from the account
	 * page) answer here: their result goes to the main fragment.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Fragment fragment = getFragmentManager().findFragmentById(R.id.container);
		if (fragment != null) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	/* SHARED STATE */

	@Override
	public void currentLocationChanged(LatLng location, String wordsAtCurrentLocation) {
		currentLocation = location;
		currentThreeWords = wordsAtCurrentLocation;
	}

	@Override
	public LatLng getCurrentLocation() {
		return currentLocation;
	}

	@Override
	public String getCurrentThreeWords() {
		return currentThreeWords;
	}

	@Override
	public void infoChanged(WordInfo newInfo) {
		currentInfo = newInfo;
	}

	@Override
	public WordInfo getCurrentInfo() {
		return currentInfo;
	}

	@Override
	public void setCurrentSkuDetails(Sku skuDetails) {
		currentSkuDetails = skuDetails;
	}

	@Override
	public Sku getCurrentSkuDetails() {
		return currentSkuDetails;
	}

}
