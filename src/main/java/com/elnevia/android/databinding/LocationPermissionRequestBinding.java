/*
 * View binding for the location permission request layout, exposing the ask-later and OK buttons,
 * an icon and an info text under a ConstraintLayout root. inflate creates the view, attaches it on
 * request and calls bind. bind looks up the four views by id in that order and returns the binding
 * only if all are found.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;

public final class LocationPermissionRequestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLocationReqAskLater;

  @NonNull
  public final Button btnLocationReqOk;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView infoTextView;

  private LocationPermissionRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnLocationReqAskLater, @NonNull Button btnLocationReqOk,
      @NonNull AppCompatImageView icon, @NonNull TextView infoTextView) {
    this.rootView = rootView;
    this.btnLocationReqAskLater = btnLocationReqAskLater;
    this.btnLocationReqOk = btnLocationReqOk;
    this.icon = icon;
    this.infoTextView = infoTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationPermissionRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationPermissionRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent shape the layout params. The attach
    // happens below, and with attachToParent true a null parent fails at addView.
    View root = inflater.inflate(R.layout.location_permission_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationPermissionRequestBinding bind(@NonNull View rootView) {
    int id;
    // Each id is recorded before its lookup, so on a break id names the first absent view. For
    // example, a missing icon leaves id equal to icon, and the info text is never searched.
    missingId: {
      id = R.id.btn_location_req_ask_later;
      Button btnLocationReqAskLater = ViewBindings.findChildViewById(rootView, id);
      if (btnLocationReqAskLater == null) {
        break missingId;
      }

      id = R.id.btn_location_req_ok;
      Button btnLocationReqOk = ViewBindings.findChildViewById(rootView, id);
      if (btnLocationReqOk == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.infoTextView;
      TextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      // Only reached when all four views exist. The cast assumes the layout's root is a
      // ConstraintLayout.
      return new LocationPermissionRequestBinding((ConstraintLayout) rootView,
          btnLocationReqAskLater, btnLocationReqOk, icon, infoTextView);
    }
    // getResourceName converts the id into a readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
