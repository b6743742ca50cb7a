/*
 * Shows one set of directions (mode, distance, time and numbered steps) and forwards every user
 * action to the parent fragment, which must implement DirectionsCallbacks. Once views are bound,
 * setup announces the fragment through onDirectionsViewCreated, and data comes back in through
 * setDirections or updateDirections. The mode buttons ask the parent for new directions with a
 * mode string. selectCurrentModeButton then matches the returned type against the same four
 * strings to highlight a button. onPause and onResume are relayed to the parent as well.
 */
package com.elnevia.android.fragments;

import android.app.Fragment;
import android.text.Html;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elnevia.android.R;
import com.elnevia.android.models.directions.Directions;
import com.elnevia.android.models.directions.Leg;
import com.elnevia.android.models.directions.Route;
import com.elnevia.android.models.directions.Step;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_directions)
public class DirectionsFragment extends Fragment{

	public final static String TAG = DirectionsFragment.class.getName(); 
	
	private DirectionsCallbacks callbacks;
	
	@ViewById(R.id.btn_directions_launch) ImageButton launchDirectionsButton;
	@ViewById(R.id.btn_directions_walk) ImageButton walkButton;
	@ViewById(R.id.btn_directions_cycle) ImageButton cycleButton;
	@ViewById(R.id.btn_directions_drive) ImageButton driveButton;
	@ViewById(R.id.btn_directions_transit) ImageButton transitButton;
	@ViewById(R.id.btn_directions_close) Button closeButton;
	@ViewById(R.id.directions_summary) ImageView directionsSummary;
	@ViewById(R.id.directions_distance) TextView directionsDistance;
	@ViewById(R.id.directions_time) TextView directionsTime;
	@ViewById(R.id.directions_detail_scroll) ScrollView directionsDetailScroll;
	@ViewById(R.id.directions_detail) TextView directionsDetail;
	
	@ViewById(R.id.directions_show_hide) TextView showHide;

	Directions directions;

	public DirectionsFragment(){
	}

	@AfterViews
	void setup(){
		Fragment parent = getParentFragment();

		// The fragment only works when nested in another fragment. The cast turns a wrong parent
		// into a ClassCastException with a clearer message.
		if(parent == null){
			throw new NullPointerException("Parent fragment must exist.");
		}else{
			try{
				callbacks = (DirectionsCallbacks) parent;
			}catch(ClassCastException e){
				throw new ClassCastException("Parent fragment must implement DirectionsCallbacks.");
			}
		}
		
		// Views are bound by this point, so the parent may call setDirections from inside this
		// callback.
		callbacks.onDirectionsViewCreated(DirectionsFragment.this);
	}	

	@Click(R.id.btn_directions_launch)
	void launchDirections(){
		callbacks.launchDirectionsApp(DirectionsFragment.this);
	}

	@Click(R.id.btn_directions_walk)
	void walkingDirections(){
		// These mode strings must match the ones checked in selectCurrentModeButton; otherwise the
		// returned directions highlight no button.
		callbacks.requestUpdatedDirections(DirectionsFragment.this, "walking");
	}

	@Click(R.id.btn_directions_cycle)
	void cyclingDirections(){
		callbacks.requestUpdatedDirections(DirectionsFragment.this, "bicycling");
	}

	@Click(R.id.btn_directions_drive)
	void drivingDirections(){
		callbacks.requestUpdatedDirections(DirectionsFragment.this, "driving");
	}

	@Click(R.id.btn_directions_transit)
	void transitDirections(){
		callbacks.requestUpdatedDirections(DirectionsFragment.this, "transit");
	}

	@Click(R.id.btn_directions_close)
	void close(){
		// Closing goes through the activity's back handling instead of removing the fragment
		// directly.
		getActivity().onBackPressed();
	}

	private void unselectAllDirectionsButtons(){
		walkButton.setSelected(false);
		cycleButton.setSelected(false);
		driveButton.setSelected(false);
		transitButton.setSelected(false);
	}
	
	private void selectCurrentModeButton() {
		unselectAllDirectionsButtons();
		String type = directions.getType();
		// A null or unrecognised type leaves all four buttons unselected.
		if(type != null){
			if(type.equalsIgnoreCase("walking")){
				walkButton.setSelected(true);
			}else if(type.equalsIgnoreCase("bicycling")){
				cycleButton.setSelected(true);
			}else if(type.equalsIgnoreCase("driving")){
				driveButton.setSelected(true);
			}else if(type.equalsIgnoreCase("transit")){
				transitButton.setSelected(true);
			}
		}
	}

	private void updateDetails(){
		// Scrolls back to the top so a new route is read from its first step.
		directionsDetailScroll.smoothScrollTo(0, 0);

		List<Route> routes = directions.getRoutes();
		if(routes == null || routes.isEmpty()){
			directionsDetail.setText(getResources().getString(R.string.unable_to_find_directions));
		}else{
			// Only the first route is shown. Each leg overwrites the same distance, time and
			// detail views, so when there are several legs the last leg's values remain.
			Route route = routes.get(0);
			if(route != null){
				List<Leg> legs = route.getLegs();
				for(Leg leg : legs){
					directionsDistance.setText(leg.getDistance().getText());
					directionsTime.setText(leg.getDuration().getText());
					List<Step> steps = leg.getSteps();

					StringBuffer stepsHTML = new StringBuffer();
					for(int i = 0; i < steps.size(); i++){
						Step step = steps.get(i);
						// Steps are numbered from 1. Steps "Turn left" and "Continue" become
						// "<p>1. Turn left</p><p>2. Continue</p>", which is then rendered by
						// Html.fromHtml.
						stepsHTML.append("<p>").append(i + 1).append(". ")
						.append(step.getHtmlInstructions()).append("</p>");
					}
					directionsDetail.setText(Html.fromHtml(stepsHTML.toString()));
				}
			}
		}
	}

	public void setShow(){
		// Guarded by isAdded because getActivity is null while the fragment is detached; calls
		// made then are ignored.
		if(isAdded()){
			showHide.setText(getActivity().getString(R.string.directions_show));
		}
	}
	
	public void setHide(){
		if(isAdded()){
			showHide.setText(getActivity().getString(R.string.directions_hide));
		}
	}

	public void updateDirections(Directions directions){
		setDirections(directions);
	}
	
	/**
	 * Needs the views to be bound, because it sets button states and text directly.
	 */
	public void setDirections(Directions directions){
		this.directions = directions;
		selectCurrentModeButton();
		updateDetails();
	}

	@Override
	public void onPause(){
		super.onPause();
		callbacks.onDirectionsViewPaused(DirectionsFragment.this);
	}

	@Override
	public void onResume(){
		super.onResume();
		callbacks.onDirectionsViewResumed(DirectionsFragment.this);
	}

	/**
	 * Implemented by the parent fragment. Every method receives this fragment so the parent can
	 * call back into it.
	 */
	public interface DirectionsCallbacks{
		public void onDirectionsViewCreated(DirectionsFragment df);

		public void launchDirectionsApp(DirectionsFragment df);

		public void requestUpdatedDirections(DirectionsFragment df, String mode);

		public void onDirectionsViewResumed(DirectionsFragment df);
		public void onDirectionsViewPaused(DirectionsFragment df);
	}
}
