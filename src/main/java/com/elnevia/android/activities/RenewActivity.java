/*
 * Hosts a fragment declared in its layout, sets up the action bar after views are bound, and
 * closes when the home item is tapped. Setup keeps a reference to that fragment so that every
 * activity result can be forwarded to it.
 */
package com.elnevia.android.activities;

import android.app.ActionBar;
import android.content.Intent;
import android.view.MenuItem;

import com.elnevia.android.R;
import com.elnevia.android.fragments.RenewFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_renew)
public class RenewActivity extends BaseActivity {

	public static final String TAG = RenewActivity.class.getName();
	private RenewFragment fragment;

	@AfterViews
	void setup() {
		ActionBar ab = getActionBar();
		ab.setIcon(R.drawable.logo_topbar);
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setDisplayShowTitleEnabled(false);

		// The cast assumes the view with this id is a RenewFragment, and the field is only set
		// once views are bound.
		fragment = (RenewFragment) getFragmentManager().findFragmentById(R.id.fragment_renew);
	}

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
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each result goes straight to the fragment stored in setup. The base implementation is
		// not called here, so the fragment alone handles every request code.
		fragment.onActivityResult(requestCode, resultCode, data);
	}
}
