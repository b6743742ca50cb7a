/*
 * Holds a directions response mapped from JSON by Jackson: the status, an optional error message
 * and the routes. getDirectionsLatLng walks routes, legs and steps in order and collects each
 * step's points. getDirectionsPolyline feeds that list, in the same order, into a red polyline for
 * the map.
 */
package com.elnevia.android.models.directions;

import android.graphics.Color;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Container class for Directions
 */
public class Directions {

	/**
	 * Status of the directions request
	 */
	@JsonProperty("status")
	String status;
	
	/**
	 * Error Message - only present when there is an error
	 */
	@JsonProperty("error_message")
	String errorMessage;
	
	/**
	 * Type of the returned directions
	 */
	String type;
	
	/**
	 * Array of Routes
	 */
	@JsonProperty("routes")
	List<Route> routes;
	
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	public List<Route> getRoutes() {
		return routes;
	}

	public void setRoutes(List<Route> routes) {
		this.routes = routes;
	}
	
	/**
	 * Flattens every step into one ordered list: its start location, then the points decoded from
	 * its polyline, then its end location, skipping any that are null. A step whose polyline
	 * decodes to three points adds five entries. routes must be set, since a null list fails in
	 * the loop.
	 */
	public List<LatLng> getDirectionsLatLng() {
		List<LatLng> geopoints = new ArrayList<LatLng>();
		for (Route route : getRoutes()) {
			for (Leg leg : route.getLegs()) {
				for (Step step : leg.getSteps()) {
					//add start location
					Location location = step.getStartLocation();
					if (location!=null) {
						geopoints.add(location.getLatLng());
					}
					
					//add decoded polyline
					Polyline polyline = step.getPolyline();
					if (polyline!=null) {
						geopoints.addAll(polyline.decodePoints());
					}
					
					//add end location
					location = step.getEndLocation();
					if (location!=null) {
						geopoints.add(location.getLatLng());
					}
				}
			}
		}
		return geopoints;
	}
	
	public PolylineOptions getDirectionsPolyline() {
		PolylineOptions polylineOptions = new PolylineOptions().width(10).color(Color.RED);
		for (LatLng point : getDirectionsLatLng()) {
			polylineOptions.add(point);
		}
		return polylineOptions;
	}

}
