/*
 * Lists the current user's active OneWords and moves a tapped one to the map's current location.
 * loadOneWords starts ActiveOnewordsTask, whose result comes back through handleStatementHistory
 * to fill the list; a tap calls moveOneWord, which starts UpdateOneWordTask, whose result comes
 * back through handleUpdate to swap the pre-move visuals for the post-move ones. The progress
 * field doubles as an in-flight marker: each handler dismisses the dialog and nulls the field, and
 * onResume reloads only when it is null. The stored user is reread in setup and in every onResume,
 * and a missing user throws.
 */
package com.elnevia.android.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.maps.model.LatLng;
import com.elnevia.android.R;
import com.elnevia.android.models.ActiveOneWordsResponse;
import com.elnevia.android.models.StatementEntry;
import com.elnevia.android.models.UpdateOneWordResponse;
import com.elnevia.android.models.User;
import com.elnevia.android.tasks.ActiveOnewordsTask;
import com.elnevia.android.tasks.UpdateOneWordTask;
import com.elnevia.android.util.AppPreferences;
import com.elnevia.android.util.Messages;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import uk.co.androidalliance.edgeeffectoverride.EdgeEffectListView;

@EFragment(R.layout.fragment_move_to_here)
public class MoveToHereFragment extends Fragment {

	public static final String TAG = MoveToHereFragment.class.getName();

	@ViewById(R.id.move_three_words)
	TextView currentThreeWords;
	@ViewById(R.id.move_onewords_list)
	EdgeEffectListView oneWordsList;
	@ViewById(R.id.pre_move_visuals)
	FrameLayout preMoveVisuals;
	@ViewById(R.id.post_move_visuals)
	FrameLayout postMoveVisuals;

	private ProgressDialog progress;
	private MapActivityCallbacks callbacks;
	/**
	 * Read from AppPreferences; its email and password are sent with each list request.
	 */
	private User user;

	@AfterViews
	void setup() {
		updateUser();

		// Starts in the pre-move state; only a successful move in handleUpdate shows the post-move
		// visuals.
		postMoveVisuals.setVisibility(View.GONE);
		preMoveVisuals.setVisibility(View.VISIBLE);

		loadOneWords();

	}

	/**
	 * Throws rather than continuing, since both tasks need the user's credentials.
	 */
	private void updateUser() {
		user = new AppPreferences(getActivity().getApplicationContext()).getUser();
		if (user == null) {
			throw new IllegalStateException("My Account should never be visible if there is no current user!");
		}
	}

	private void loadOneWords() {
		progress = new ProgressDialog(getActivity());
		progress.setMessage(getString(R.string.loading));
		progress.show();
		new ActiveOnewordsTask(this).execute(user.getEmail(), user.getPassword());
	}

	private void moveOneWord(final String oneWord) {
		progress = new ProgressDialog(getActivity());
		progress.setMessage(getString(R.string.updating_details));
		progress.show();
		// The dialog is shown before the location is read; with no current location, no update
		// task is started.
		final LatLng location = callbacks.getCurrentLocation();
		if (location != null) {
			// Sends the word, then latitude and longitude as decimal strings, followed by 26 null
			// arguments for the remaining positional parameters.
			new UpdateOneWordTask(this).execute(oneWord, String.valueOf(location.latitude), String.valueOf(location.longitude),
					null, null, null, null, null, null, null,
					null, null, null, null, null, null, null,
					null, null, null, null, null, null, null,
					null, null, null, null, null);
		}
	}

	@Click(R.id.move_close_button)
	void close() {
		// Behaves like the system back button, whereas backToMap asks the host to return to the
		// map.
		getActivity().onBackPressed();
	}

	@Click(R.id.move_back_to_map_button)
	void backToMap() {
		callbacks.goBackToMap(this);
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			callbacks = (MapActivityCallbacks) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException("Activity must implement MapActivityCallbacks.");
		}
	}

	@Override
	public void onDetach() {
		callbacks = NavigationDrawerFragment.dummyCallbacks;
		super.onDetach();
	}

	@Override
	public void onResume() {
		super.onResume();
		updateUser();
		final String threeWords = callbacks.getCurrentThreeWords();
		if (threeWords != null) {
			currentThreeWords.setText(threeWords);
		}
		// While setup's load is still pending, progress is non-null, so resuming does not start a
		// second request.
		if (progress == null) {
			loadOneWords();
		}
	}




	public void handleUpdate(UpdateOneWordResponse response) {
		if (progress != null) {
			progress.dismiss();
			progress = null;
		}

		if (response == null) {
			Messages.apiUnavailable(getActivity());
			return;
		}

		final String error = response.getError();
		final String message = response.getMessage();
		final String status = response.getStatus();

		// Checked in order: error, then message, then status; only "success" with no error and no
		// message counts as moved.
		if (error != null) {
			Log.w(TAG, "Unable to update OneWord: " + error);
			Messages.updateFailed(getActivity());
		} else if (message != null) {
			Messages.updateFailed(getActivity());
		} else if ("success".equals(status)) {
			// Records an "Account" / "Move OneWord" analytics event before switching the visuals.
			EasyTracker easyTracker = EasyTracker.getInstance(getActivity());
			easyTracker.send(MapBuilder
					.createEvent("Account", "Move OneWord", null, null) // Event category and action
					.build()
			);

			preMoveVisuals.setVisibility(View.GONE);
			postMoveVisuals.setVisibility(View.VISIBLE);
		} else {
			Messages.updateFailed(getActivity());
		}
	}

	public void handleStatementHistory(final ActiveOneWordsResponse response) {
		if (progress != null) {
			progress.dismiss();
			progress = null;
		}

		if (response == null) {
			Messages.apiUnavailable(getActivity());
			return;
		}

		final String error = response.getError();
		if (error != null) {
			Messages.apiUnavailable(getActivity());
			return;
		} else if (isAdded()) {

			oneWordsList.setAdapter(new OneWordAdapter(getActivity(), R.layout.list_item_move_oneword, response.getStatement()));
			oneWordsList.invalidate();

			// If there are no OneWords to move, tell the user
			if (response.getStatement().size() == 0) {
				final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
				alertDialogBuilder.setTitle(getString(R.string.no_onewords_to_move));
				alertDialogBuilder.setMessage(getString(R.string.no_onewords_to_move_info)).setCancelable(false).setNegativeButton(getString(R.string.close),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								dialog.cancel();
							}
						});
				final AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}
		}
	}

	class OneWordAdapter extends ArrayAdapter<StatementEntry> {
		private List<StatementEntry> items;

		public OneWordAdapter(Context context, int textViewResourceId, List<StatementEntry> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// Reuses the recycled row when one is passed and inflates the row layout only when
			// there is none.
			if (v == null) {
				LayoutInflater vi = LayoutInflater.from(getContext());
				v = vi.inflate(R.layout.list_item_move_oneword, null);
			}
			final StatementEntry item = items.get(position);
			if (item != null) {
				TextView oneWord = (TextView) v.findViewById(R.id.move_oneword_menu_item);
				String word = item.getWord();
				// Ensures a leading asterisk for display only: "home" shows as "*home" and "*home"
				// is unchanged.
				if (word.charAt(0) != '*') {
					word = "*" + word;
				}
				oneWord.setText(word);
				v.setClickable(true);
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Passes the word exactly as received, without the display prefix.
						moveOneWord(item.getWord());
					}
				});
			}
			return v;
		}
	}

}
