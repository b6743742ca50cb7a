/*
 * Serves as an entry screen that decides whether to stay or pass straight through. Once views are
 * bound, it starts crash reporting and logs the build and package version. If the stored
 * hide-welcome preference is set, or the launching intent carries either boolean flag, it opens
 * the map activity with a slide-menu extra and finishes. Otherwise it stays, and it hides the
 * login button when a user is already stored.
 */
package com.elnevia.android.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;

import com.crashlytics.android.Crashlytics;
import com.elnevia.android.R;
import com.elnevia.android.models.User;
import com.elnevia.android.util.AppPreferences;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;

/**
 * Shows the Welcome Screen.
 */
@EActivity(R.layout.activity_welcome)
public class WelcomeActivity extends BaseActivity {

	public static final String TAG = WelcomeActivity.class.getName();

	@ViewById(R.id.btn_login)
	Button loginButton;

	@AnimationRes
	Animation fadeIn;

	AppPreferences preferences;

	@AfterViews
	void showFragments() {

		Crashlytics.start(this);
		Log.d(TAG, "elnevia - 2.2.0, 2014-10-23 09:11, 2.2.0.11");
		Crashlytics.setApplicationInstallationIdentifier("2.2.0, 2014-10-23 09:11, 2.2.0.11");

		// A missing package entry is ignored, since it only affects the version log line.
		try {
			PackageManager m = getPackageManager();
			PackageInfo pInfo = m.getPackageInfo(getPackageName(), 0);
			Log.d(TAG, "elnevia - " + pInfo.packageName + ", " + pInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) { }

		preferences = new AppPreferences(getApplicationContext());
		// if flag is in intent, it means we have logged in successfully
		boolean fromLoginSuccess = getIntent().getBooleanExtra("fromLoginSuccess", false);
		boolean fromAboutScreen = getIntent().getBooleanExtra("fromAboutScreen", false);

		// Any one of the three conditions is enough to skip this screen. Calling finish() takes it
		// off the back stack, so Back from the map does not return here.
		if (preferences.getHideWelcome() || fromLoginSuccess || fromAboutScreen) {

			Intent intent = new Intent(this, MapActivity_.class);
			intent.putExtra("slideMenu", true);
			startActivity(intent);
			finish();

		} else {

			AppPreferences prefs = new AppPreferences(this.getApplicationContext());
			User user = prefs.getUser();

			// With a stored user, the login button is set to GONE, so it also stops taking layout
			// space.
			if (user != null) {
				loginButton.setVisibility(View.GONE);
			}

		}

	}

}
