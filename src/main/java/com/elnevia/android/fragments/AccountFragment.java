/*
 * Shows the stored user's account: a greeting, a count and list of statement entries, and buttons
 * to edit details, log out or return to the map. The host must implement MapActivityCallbacks,
 * which onAttach checks. On setup, and on each resume with no load running, it re-reads the user
 * and starts ActiveOnewordsTask with this fragment. handleStatementHistory then takes a response,
 * closes the progress dialog and fills the views. A word passed to setOneword is opened for
 * editing only if that response lists it.
 */
package com.elnevia.android.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.elnevia.android.R;
import com.elnevia.android.activities.EditDetailsActivity_;
import com.elnevia.android.activities.EditOneWordActivity_;
import com.elnevia.android.models.ActiveOneWordsResponse;
import com.elnevia.android.models.StatementEntry;
import com.elnevia.android.models.User;
import com.elnevia.android.tasks.ActiveOnewordsTask;
import com.elnevia.android.util.AppConstants;
import com.elnevia.android.util.AppPreferences;
import com.elnevia.android.util.Messages;
import com.elnevia.android.widgets.StatementAdapter;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import uk.co.androidalliance.edgeeffectoverride.EdgeEffectListView;

@EFragment(R.layout.fragment_account)
public class AccountFragment extends Fragment {

	public static final String TAG = AccountFragment.class.getName();

	/**
	 * This request code starts the edit screen, and onActivityResult matches it.
	 */
	public static final int EDIT_ONEWORD_REQUEST = 1000;
	/**
	 * This result code from the edit screen makes onActivityResult open the returned word.
	 */
	public static final int SHOW_MAP = 1010;
	public static final int CANCEL_EDIT = 1020;

	// fields
	private MapActivityCallbacks callbacks;
	private User user;
	/**
	 * Holds a pending word to edit after the next load. It is cleared once the list has been
	 * checked, whether or not a match was found.
	 */
	private String oneword;
	/**
	 * Set only while a load is running. onResume relies on it to avoid starting a second load.
	 */
	private ProgressDialog progress;

	@ViewById(R.id.welcome_text)
	TextView welcomeMessage;

	@ViewById(R.id.onewords_owned_summary)
	TextView oneWordSummary;

	@ViewById(R.id.onewords_list)
	EdgeEffectListView oneWordsList;

	/* INITIALISATION */

	@AfterViews
	void setup() {
		updateUser();

		// updateUser throws if no user is stored, so user is non-null here and its first name
		// fills the greeting's format string.
		welcomeMessage.setText(String.format(getString(R.string.account_welcome), user.getFirstname()));

		// Oneword list
		oneWordsList.setEmptyView(getActivity().findViewById(R.id.empty_list_item));

		loadOneWords();
	}

	public void setOneword(String s) {
		oneword = s;
	}

	/**
	 * Each call reads the user again from preferences, so details changed on other screens show up
	 * on resume. With no user, it throws instead of rendering.
	 */
	private void updateUser() {
		AppPreferences prefs = new AppPreferences(getActivity().getApplicationContext());
		user = prefs.getUser();

		if (user == null) {
			throw new IllegalStateException("My Account should never be visible if there is no current user!");
		}
	}

	private void loadOneWords() {
		progress = new ProgressDialog(getActivity());
		progress.setMessage(getString(R.string.loading));
		progress.show();

		// Load Oneword History
		ActiveOnewordsTask statementHistory = new ActiveOnewordsTask(this);
		// The stored user's email and password are passed as the task's two arguments.
		statementHistory.execute(user.getEmail(), user.getPassword());
	}

	public void handleStatementHistory(ActiveOneWordsResponse activeOneWords) {

		// The dialog is dismissed before any checks, so it closes on error too. Nulling the field
		// lets the next onResume start a fresh load.
		if (progress != null) {
			progress.dismiss();
			progress = null;
		}

		// A null response and one carrying an error text get the same message and leave the views
		// unchanged.
		if (activeOneWords == null) {
			Messages.apiUnavailable(getActivity());
			return;
		}

		String error = activeOneWords.getError();
		if (error != null) {
			Messages.apiUnavailable(getActivity());
			return;
		}

		int numberOfOnewords = activeOneWords.numberOfOneWords();
		List<StatementEntry> onewords = activeOneWords.getStatement();

		// getResources and getActivity need an attached activity, so views are only updated while
		// the fragment is added.
		if (isAdded()) {
			// The count picks the plural form and also fills the format argument, so 1 gives the
			// singular text and 3 gives the plural text with 3 inserted.
			oneWordSummary.setText(getResources().getQuantityString(R.plurals.onewordsOwned, numberOfOnewords, numberOfOnewords));

			oneWordsList.setAdapter(new StatementAdapter(getActivity(), R.layout.list_item_account_oneword, onewords));
			oneWordsList.invalidate();

			if (oneword != null) {
				// try to edit can only do if we own it
				boolean edit = false;

				// Scans the entries for one whose word equals the pending word exactly. Editing
				// opens only on such a match.
				for (StatementEntry entry : onewords) {
					if (oneword.equals(entry.getWord())) {
						edit = true;
						break;
					}
				}

				if (edit) {
					Intent intent = new Intent(getActivity(), EditOneWordActivity_.class);
					intent.putExtra("oneword", oneword);
					setOneword(null);
					// Because this starts through the activity, the result is delivered to the
					// activity's onActivityResult.
					getActivity().startActivityForResult(intent, EDIT_ONEWORD_REQUEST);
				}

				// Clearing on both paths stops a later load from trying the same word again.
				setOneword(null);
			}
		}
	}

	/* EVENT HANDLERS */

	// Edit account details click handler
	@Click(R.id.btn_edit_details)
	void editAccountDetails() {
		Intent intent = new Intent(getActivity(), EditDetailsActivity_.class);
		getActivity().startActivity(intent);
	}

	// Logout click handler
	@Click(R.id.btn_logout)
	void logout() {
		// The session is cleared first, then the host is asked to return to the map.
		AppConstants.getInstance().logoutUser(getActivity().getApplicationContext());
		callbacks.goBackToMap(AccountFragment.this);
	}

	@Click(R.id.btn_map)
	void backToMap() {
		callbacks.goBackToMap(AccountFragment.this);
	}

	/* LIFECYCLE HANDLERS */

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// Fails at attach time if the host lacks the callbacks the buttons depend on.
			callbacks = (MapActivityCallbacks) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException("Activity must implement MapActivityCallbacks.");
		}
	}

	@Override
	public void onDetach() {
		// After detach, clicks reach the shared dummy callbacks instead of the departed activity.
		callbacks = NavigationDrawerFragment.dummyCallbacks;
		super.onDetach();
	}

	@Override
	public void onResume() {
		super.onResume();

		// update with new account details
		updateUser();

		// On the first resume, setup's load is usually still running with its dialog set, so no
		// second task starts.
		if (progress == null) {
			loadOneWords();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case EDIT_ONEWORD_REQUEST:
			switch (resultCode) {
			case SHOW_MAP:
				// If the edit screen returns a word, it is put into a custom-scheme view URI and
				// started as a browsable link.
				String ow = data.getStringExtra("oneword");
				if (ow != null) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("w3w://show/?oneword=" + ow));
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					startActivity(intent);
				}
				break;
			}
			break;
		default:
			// Other request codes go to the base handler. Result codes other than SHOW_MAP for the
			// edit request are ignored.
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

}
