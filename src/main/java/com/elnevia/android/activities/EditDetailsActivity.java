/*
 * Shows its layout under the framework action bar with the top-bar logo, an up arrow and no title.
 * The up arrow closes this screen by finishing it. Other menu items get the base handling.
 */
package com.elnevia.android.activities;

import android.app.ActionBar;
import android.view.MenuItem;

import com.elnevia.android.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * Edits the account details: hosts {@link com.elnevia.android.fragments.EditAccountDetailsFragment}.
 */
@EActivity(R.layout.activity_edit_details)
public class EditDetailsActivity extends BaseActivity {

	public static final String TAG = EditDetailsActivity.class.getName();

	/**
	 * The AndroidAnnotations subclass calls this after setting the layout.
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
		// Up finishes the activity and returns true; other items return Activity's result.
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
