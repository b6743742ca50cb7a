/*
 * Reuses WizardBaseActivity's pager setup and back handling unchanged, with its own tag.
 */
package com.elnevia.android.activities;

import com.elnevia.android.R;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_wizard)
public class WizardActivity extends WizardBaseActivity {

	public static final String TAG = WizardActivity.class.getName();
	
}
