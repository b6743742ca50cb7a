/*
 * Menu screen for editing one OneWord, named by the "oneword" extra of the host activity's intent.
 * Each button either opens a dedicated activity with that name or ends the host activity with a
 * result code from AccountFragment. Those codes are SHOW_MAP, which carries the name, and
 * CANCEL_EDIT. The move dialog performs no move itself; it either closes or leads to the same map
 * result.
 */
package com.elnevia.android.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elnevia.android.R;
import com.elnevia.android.activities.ChangeCapitalisationActivity_;
import com.elnevia.android.activities.OptionalInformationActivity_;
import com.elnevia.android.activities.PrivacySettingsActivity_;
import com.elnevia.android.activities.RenewActivity_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_edit_information)
public class EditInformationFragment extends Fragment{
	
	public static final String TAG = EditInformationFragment.class.getName();

	@ViewById(R.id.edit_oneword_actual_oneword) TextView oneWordDisplay;
	
	private String oneWord;
	
	@AfterViews
	void setup(){
		Activity activity = getActivity();
		oneWord = activity.getIntent().getStringExtra("oneword");
		// Without the extra the screen has nothing to edit, so it fails immediately.
		if(oneWord == null){
			throw new IllegalStateException("Cannot edit information for an unknown OneWord");
		}
		
		// Normalises the name to start with '*': "park" becomes "*park", and "*park" stays as it
		// is. An empty extra throws StringIndexOutOfBoundsException here.
		if(oneWord.charAt(0) != '*'){
			oneWord = "*" + oneWord;
		}
		
		oneWordDisplay.setText(oneWord);
	}
	
	@Click(R.id.edit_oneword_view_on_map)
	void showMap(){
		Intent result = new Intent();
		// The result carries the normalised name with its '*' prefix.
		result.putExtra("oneword", oneWord);
		getActivity().setResult(AccountFragment.SHOW_MAP, result);
		getActivity().finish();
	}
	
	@Click(R.id.edit_oneword_optional_information)
	void optionalInformation(){
		Intent intent = new Intent(getActivity(), OptionalInformationActivity_.class);
		intent.putExtra("oneword", oneWord);
		startActivityForResult(intent, 10);
	}
	
	@Click(R.id.edit_oneword_change_capitalisation)
	void changeCapitalisation(){
		Intent intent = new Intent(getActivity(), ChangeCapitalisationActivity_.class);
		intent.putExtra("oneword", oneWord);
		startActivity(intent);
	}
	
	@Click(R.id.edit_oneword_move)
	void moveLocation(){
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_move_oneword, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(view);
		// Back presses and outside taps do not close the dialog; only its two buttons do.
		builder.setCancelable(false);
		final AlertDialog dialog = builder.create();

		TextView moveTitle = (TextView)view.findViewById(R.id.move_title);
		moveTitle.setText(String.format(getString(R.string.move_title), oneWord));

		Button cancelMove = (Button)view.findViewById(R.id.cancel_move);
		cancelMove.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				dialog.dismiss();
			}
		});

		Button viewMap = (Button)view.findViewById(R.id.move_view_map);
		viewMap.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				dialog.dismiss();
				// Dismisses the dialog first, then returns the same SHOW_MAP result as the
				// view-on-map button, which finishes the activity.
				showMap();
			}
		});

		dialog.show();
	}
	
	@Click(R.id.edit_oneword_privacy_settings)
	void privacySettings(){
		Intent intent = new Intent(getActivity(), PrivacySettingsActivity_.class);
		intent.putExtra("oneword", oneWord);
		startActivity(intent);
	}
	
	@Click(R.id.edit_oneword_renew)
	void renew(){
		Intent intent = new Intent(getActivity(), RenewActivity_.class);
		intent.putExtra("oneword", oneWord);
		startActivity(intent);
	}
	
	@Click(R.id.edit_oneword_cancel_edit)
	void cancelEdit(){
		Intent result = new Intent();
		// The result intent carries no extras; only the code tells the caller the edit was
		// cancelled.
		getActivity().setResult(AccountFragment.CANCEL_EDIT, result);
		getActivity().finish();
	}
}
