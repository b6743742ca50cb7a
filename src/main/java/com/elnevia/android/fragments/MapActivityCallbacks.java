/*
 * Lets fragments such as LoginFragment and MoveToHereFragment reach their host activity, which
 * must implement it to supply map state (location, three words, info, SKU) and to switch fragments
 * or return to the map.
 */
package com.elnevia.android.fragments;

import android.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.elnevia.android.models.Sku;
import com.elnevia.android.models.WordInfo;

public interface MapActivityCallbacks {

	WordInfo getCurrentInfo();
	LatLng getCurrentLocation();
	String getCurrentThreeWords();
	Sku getCurrentSkuDetails();
	void resetToThreeWordSearch();
	void makeMainFragment(Fragment fragment, boolean clearBackstack);
	void setCurrentSkuDetails(Sku sku);
	void goBackToMap(Fragment currentFragment);
	void currentLocationChanged(LatLng latLng, String threeWordAddress);
	void infoChanged(WordInfo currentInfo);
	void refreshMenu();

}
