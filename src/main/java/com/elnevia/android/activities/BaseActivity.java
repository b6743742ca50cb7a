package com.elnevia.android.activities;

import android.app.Activity;

/**
 * The base of the first generation's screens (OneWord): a plain framework activity, whose action bar and
 * fragment manager the screens use.
 */
public class BaseActivity extends Activity {

}
