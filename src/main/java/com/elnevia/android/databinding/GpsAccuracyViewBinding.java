/*
 * Binds the gps_accuracy_view layout: a LinearLayout root with two AppCompatTextView children.
 * inflate builds the tree and calls bind. bind finds the two text views in order and either
 * returns a binding or throws NullPointerException naming the first id it could not find.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;

public final class GpsAccuracyViewBinding implements ViewBinding {
  /**
   * Returned by getRoot with its LinearLayout type, so callers need no cast to use it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView approximateLocationView;

  @NonNull
  public final AppCompatTextView gpsAccuracyTextView;

  private GpsAccuracyViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView approximateLocationView,
      @NonNull AppCompatTextView gpsAccuracyTextView) {
    this.rootView = rootView;
    this.approximateLocationView = approximateLocationView;
    this.gpsAccuracyTextView = gpsAccuracyTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GpsAccuracyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GpsAccuracyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then attaches by hand, so bind always gets the layout's root;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.gps_accuracy_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GpsAccuracyViewBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup the code breaks here with id left at the id that was tried.
    missingId: {
      id = R.id.approximateLocationView;
      // Returns null if the id does not occur below the root. A view of another class with that id
      // fails the implicit cast.
      AppCompatTextView approximateLocationView = ViewBindings.findChildViewById(rootView, id);
      if (approximateLocationView == null) {
        break missingId;
      }

      id = R.id.gpsAccuracyTextView;
      AppCompatTextView gpsAccuracyTextView = ViewBindings.findChildViewById(rootView, id);
      if (gpsAccuracyTextView == null) {
        break missingId;
      }

      // Runs only after both lookups succeed. The root cast requires the tree to start with a
      // LinearLayout.
      return new GpsAccuracyViewBinding((LinearLayout) rootView, approximateLocationView,
          gpsAccuracyTextView);
    }
    // Converts the id to its full name, for example com.elnevia.android:id/gpsAccuracyTextView,
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
