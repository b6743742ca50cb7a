/*
 * Turns raw tilt readings into four coarse rotations and calls the subclass hook only when a
 * reading enters a new band. Readings in the 40-degree gaps between bands keep the last rotation.
 */
package com.elnevia.photos.android.camera;

import android.content.Context;
import android.view.OrientationEventListener;

abstract class CustomOrientationEventListener extends OrientationEventListener {

	/**
	 * Last band code seen, so repeated readings in one band fire no callback.
	 */
	private int prevOrientation = -1;
	private int rotation = 0;

	CustomOrientationEventListener(Context context) {
		super(context);
	}

	// Maps the raw degree to one of four simple rotations (1..4); -1 means no change.
	@Override public void onOrientationChanged(int degree) {
		int newOrientation = 1;

		// Example: from rotation 1, a reading of 95 sets rotation 2 and code 1; another reading of
		// 95 gives -1, so it fires no second callback.
		if (degree < 340 && (degree >= 20 || rotation == 1)) {
			if (degree >= 70 && degree < 110 && rotation != 2) {
				rotation = 2;
			} else {
				newOrientation = 3;
				if (degree >= 160 && degree < 200 && rotation != 3) {
					rotation = 3;
					newOrientation = 2;
				} else if (degree >= 250 && degree < 290 && rotation != 4) {
					rotation = 4;
				} else {
					newOrientation = -1;
				}
			}
		} else {
			rotation = 1;
			newOrientation = 0;
		}

		if (prevOrientation != newOrientation && degree != ORIENTATION_UNKNOWN) {
			prevOrientation = newOrientation;
			if (newOrientation != -1) {
				onSimpleOrientationChanged(rotation);
			}
		}
	}

	abstract void onSimpleOrientationChanged(int newOrientation);
}
