package com.elnevia.android.activities;

import android.app.ActionBar;
import android.app.Fragment;
import android.view.MenuItem;

import com.google.android.gms.maps.model.LatLng;
import com.elnevia.android.R;
import com.elnevia.android.fragments.MapActivityCallbacks;
import com.elnevia.android.models.Sku;
import com.elnevia.android.models.WordInfo;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * Log in on a screen of its own (from the welcome screen and the basket): hosts
 * {@link com.elnevia.android.fragments.LoginFragment}, which goes on to the "activityOnSuccess" screen or
 * hands the basket its result; away from the map, the map callbacks do nothing, but going back to the
 * map leaves this screen.
 */
@EActivity(R.layout.activity_oneword_login)
public class LoginActivity extends BaseActivity implements MapActivityCallbacks {

	// fields
	public static final String TAG = LoginActivity.class.getName();

	/* INITIALISATION */

	@AfterViews
	void setup() {
		ActionBar ab = getActionBar();
		ab.setIcon(R.drawable.logo_topbar);
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setDisplayShowTitleEnabled(false);
	}

	/* EVENT HANDLERS */

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean rtn = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			rtn = true;
			break;
		default:
			rtn = super.onOptionsItemSelected(item);
		}
		return rtn;
	}

	@Override
	public void makeMainFragment(Fragment newMainFragment, boolean addToBackStack) {
		// do nothing
	}

	@Override
	public void currentLocationChanged(LatLng location, String wordsAtCurrentLocation) {
		// do nothing
	}

	@Override
	public void infoChanged(WordInfo newInfo) {
		// do nothing
	}

	@Override
	public LatLng getCurrentLocation() {
		return null;
	}

	@Override
	public String getCurrentThreeWords() {
		return null;
	}

	@Override
	public WordInfo getCurrentInfo() {
		return null;
	}

	@Override
	public void setCurrentSkuDetails(Sku skuDetails) {

	}

	@Override
	public Sku getCurrentSkuDetails() {
		return null;
	}

	@Override
	public void goBackToMap(Fragment activeFragment) {
		finish();
	}

	@Override
	public void resetToThreeWordSearch() {

	}

	@Override
	public void refreshMenu() {

	}

}
