/*
 * Shows its layout under the framework action bar, with the top-bar logo, an up arrow and no
 * title. Tapping up finishes the screen, so the one that opened it shows again. Other items go to
 * the base handling.
 */
package com.elnevia.android.activities;

import android.app.ActionBar;
import android.view.MenuItem;

import com.elnevia.android.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * The about page, opened from the welcome screen: hosts {@link
 * com.elnevia.android.fragments.AboutFragment}.
 */
@EActivity(R.layout.activity_about)
public class AboutActivity extends BaseActivity {

	public static final String TAG = AboutActivity.class.getName();

	/**
	 * The AndroidAnnotations subclass calls this once the layout is set.
	 */
	@AfterViews
	void setup() {
		ActionBar ab = getActionBar();
		ab.setIcon(R.drawable.logo_topbar);
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setDisplayShowTitleEnabled(false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean rtn = false;
		// Only the home id is handled here; every other item's result comes from Activity.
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

}
