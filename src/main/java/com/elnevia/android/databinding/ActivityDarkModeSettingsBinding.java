/*
 * Holds the views of the dark-mode settings layout: two SwitchCompat views, a TextView, a divider
 * and a toolbar under a ConstraintLayout root. inflate builds the layout and passes its root to
 * bind. bind looks up each view by id in a fixed order and either returns a holder with all five
 * references or throws with the name of the first id it could not find.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;

public final class ActivityDarkModeSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat darkModeDeviceSettings;

  @NonNull
  public final SwitchCompat darkModeSwitch;

  @NonNull
  public final TextView deviceSettingsDetails;

  @NonNull
  public final View divider;

  @NonNull
  public final View toolbar;

  /**
   * Private, so instances are created only by bind once all five views have been found.
   */
  private ActivityDarkModeSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat darkModeDeviceSettings, @NonNull SwitchCompat darkModeSwitch,
      @NonNull TextView deviceSettingsDetails, @NonNull View divider, @NonNull View toolbar) {
    this.rootView = rootView;
    this.darkModeDeviceSettings = darkModeDeviceSettings;
    this.darkModeSwitch = darkModeSwitch;
    this.deviceSettingsDetails = deviceSettingsDetails;
    this.divider = divider;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDarkModeSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDarkModeSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the view to parent by hand. When attachToParent is
    // true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_dark_mode_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDarkModeSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each search first stores its id, so on a break id identifies the first view that was not
    // found.
    missingId: {
      id = R.id.darkModeDeviceSettings;
      SwitchCompat darkModeDeviceSettings = ViewBindings.findChildViewById(rootView, id);
      if (darkModeDeviceSettings == null) {
        break missingId;
      }

      id = R.id.darkModeSwitch;
      SwitchCompat darkModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (darkModeSwitch == null) {
        break missingId;
      }

      id = R.id.deviceSettingsDetails;
      TextView deviceSettingsDetails = ViewBindings.findChildViewById(rootView, id);
      if (deviceSettingsDetails == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so a root of any other type throws ClassCastException.
      return new ActivityDarkModeSettingsBinding((ConstraintLayout) rootView,
          darkModeDeviceSettings, darkModeSwitch, deviceSettingsDetails, divider, toolbar);
    }
    // Converts the failing id to its resource name, which is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
