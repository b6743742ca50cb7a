/*
 * Fetches directions between two coordinates in the background while a progress dialog is shown.
 * The travel mode comes from the constructor and the language from the device locale. The result
 * is then either reported as an error in a dialog or handed to the map fragment.
 */
package com.elnevia.android.tasks;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.elnevia.android.fragments.GoogleMapFragment;
import com.elnevia.android.models.directions.Directions;
import com.elnevia.android.widgets.GoogleMapsV2Directions;

import java.util.Locale;

/**
 * AsyncTask for retrieving Directions
 */
public class DirectionsTask extends AsyncTask<LatLng, Void, Directions> {

	public static final String TAG = DirectionsTask.class.getName();
	
	GoogleMapFragment fragment;
	ProgressDialog progress;
	String mode;
	
	public DirectionsTask(ProgressDialog progress, GoogleMapFragment fragment, String mode) {
		this.progress = progress;
		this.fragment = fragment;
		this.mode = mode;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		// Shown here and dismissed first thing in onPostExecute, so the dialog closes whatever the
		// outcome.
		this.progress.show();
	}

	@Override
	protected Directions doInBackground(LatLng... params) {
		Directions wordsDirections = null;
		
		// params[0] is the origin and params[1] the destination; if either is null no request is
		// made and the result is null.
		LatLng fromPosition = params[0];
		LatLng toPosition = params[1];
		if (fromPosition!=null && toPosition!=null) {
			GoogleMapsV2Directions googleMapsV2Directions = new GoogleMapsV2Directions();
			wordsDirections = googleMapsV2Directions.getDirections(fromPosition, toPosition, mode, Locale.getDefault().getLanguage());
		}		
		return wordsDirections;
	}

	@Override
	protected void onPostExecute(Directions wordsDirections) {
		super.onPostExecute(wordsDirections);
		this.progress.dismiss();
		if (wordsDirections!=null) {
			String error = wordsDirections.getErrorMessage();
			// An error message takes priority over the routes; its dialog needs fragment to be
			// set.
			if (error!=null && !"".equals(error)) {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(fragment.getActivity());
    			alertDialogBuilder.setTitle("Directions Error");
    			alertDialogBuilder
    				.setMessage(error)
    				.setCancelable(false)
    				.setPositiveButton("OK",new DialogInterface.OnClickListener() {
    					@Override
    					public void onClick(DialogInterface dialog,int id) {
    						dialog.cancel();
    					}
    				});
    			AlertDialog alertDialog = alertDialogBuilder.create();
    			alertDialog.show();
			} else {
				if (fragment!=null) {
					this.fragment.switchDirections(wordsDirections);
				}				
			}			
		}		
	}

}
