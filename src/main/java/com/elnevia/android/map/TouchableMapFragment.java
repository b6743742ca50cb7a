/*
 * A map fragment whose view is wrapped in a TouchableWrapper, so touches on the map can reach an
 * UpdateMapAfterUserInteraction listener. The listener may be set before or after the view exists:
 * it is kept in a field and handed to the wrapper when onCreateView builds it. The GoogleMap
 * handed over when ready is cached for getMap.
 */
package com.elnevia.android.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;

public class TouchableMapFragment extends MapFragment {
	public static final String TAG = TouchableMapFragment.class.getName();
	
	public View originalContentView;
	public TouchableWrapper touchView;
	
	private TouchableWrapper.UpdateMapAfterUserInteraction listener;

	private GoogleMap map;

	public static TouchableMapFragment newInstance() {
		return new TouchableMapFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		originalContentView = super.onCreateView(inflater, parent, savedInstanceState);

		touchView = new TouchableWrapper(getActivity());
		touchView.addView(originalContentView);

		if (listener != null) {
			touchView.setUpdateMapAfterUserInteraction(listener);
		}

		// Play services no longer has MapFragment.getMap(): the map it hands over when ready is kept for getMap.
		getMapAsync(googleMap -> map = googleMap);

		return touchView;
	}

	/** The map, or null until it is ready. */
	public GoogleMap getMap() {
		return map;
	}

	/**
	 * Returns the inner map view, not the wrapper that onCreateView gave to the framework.
	 */
	@Override
	public View getView() {
		return originalContentView;
	}

	public void setUpdateMapAfterUserInteractionListener(TouchableWrapper.UpdateMapAfterUserInteraction l) {
		if(touchView != null){
			touchView.setUpdateMapAfterUserInteraction(l);
		}

		this.listener = l;
	}

}
