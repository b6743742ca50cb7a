/*
 * Wraps the map settings layout: inflate turns the layout resource into a view tree and hands its
 * root to bind, which looks up each required child by id and stores it in a public final field.
 * The lookups run in a fixed order, and the first absent view ends the search with a
 * NullPointerException that names its id. Otherwise bind builds an instance whose fields and root
 * never change afterwards. The map type bottom sheet is an included layout, so it is held as its
 * own MapTypeBottomSheetBinding rather than as a plain View.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;

public final class ActivityMapSettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RadioButton googleMapsRadioButton;

  /**
   * Binding of the included bottom sheet layout; its views are reached through this object's own
   * fields.
   */
  @NonNull
  public final MapTypeBottomSheetBinding mapTypeBottomSheet;

  @NonNull
  public final RadioButton mapboxRadioButton;

  @NonNull
  public final RadioButton normalRadioButton;

  @NonNull
  public final View overlayView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioGroup radioGroupType;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RadioButton satteliteRadioButton;

  @NonNull
  public final View toolbar;

  @NonNull
  public final AppCompatTextView tvMapProvider;

  @NonNull
  public final AppCompatTextView tvMapType;

  /**
   * Private, so instances come only from bind after every view has been found; no checks happen
   * here.
   */
  private ActivityMapSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RadioButton googleMapsRadioButton, @NonNull MapTypeBottomSheetBinding mapTypeBottomSheet,
      @NonNull RadioButton mapboxRadioButton, @NonNull RadioButton normalRadioButton,
      @NonNull View overlayView, @NonNull RadioGroup radioGroup, @NonNull RadioGroup radioGroupType,
      @NonNull ConstraintLayout rootLayout, @NonNull RadioButton satteliteRadioButton,
      @NonNull View toolbar, @NonNull AppCompatTextView tvMapProvider,
      @NonNull AppCompatTextView tvMapType) {
    this.rootView = rootView;
    this.googleMapsRadioButton = googleMapsRadioButton;
    this.mapTypeBottomSheet = mapTypeBottomSheet;
    this.mapboxRadioButton = mapboxRadioButton;
    this.normalRadioButton = normalRadioButton;
    this.overlayView = overlayView;
    this.radioGroup = radioGroup;
    this.radioGroupType = radioGroupType;
    this.rootLayout = rootLayout;
    this.satteliteRadioButton = satteliteRadioButton;
    this.toolbar = toolbar;
    this.tvMapProvider = tvMapProvider;
    this.tvMapType = tvMapType;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand afterwards, so inflater.inflate
    // returns the layout's own root rather than the parent; a given parent only supplies layout
    // params. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_map_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup assigns id first, so a break leaves it naming the failed view: with every view
    // through radioGroup present and radioGroupType absent, id ends as R.id.radioGroupType and the
    // later lookups never run.
    missingId: {
      id = R.id.googleMapsRadioButton;
      RadioButton googleMapsRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (googleMapsRadioButton == null) {
        break missingId;
      }

      id = R.id.mapTypeBottomSheet;
      View mapTypeBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (mapTypeBottomSheet == null) {
        break missingId;
      }
      // The included layout's root goes to its own binding's bind, so that binding is built before
      // any later view here is checked.
      MapTypeBottomSheetBinding binding_mapTypeBottomSheet = MapTypeBottomSheetBinding.bind(mapTypeBottomSheet);

      id = R.id.mapboxRadioButton;
      RadioButton mapboxRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (mapboxRadioButton == null) {
        break missingId;
      }

      id = R.id.normalRadioButton;
      RadioButton normalRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (normalRadioButton == null) {
        break missingId;
      }

      id = R.id.overlayView;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radioGroupType;
      RadioGroup radioGroupType = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupType == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.satteliteRadioButton;
      RadioButton satteliteRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (satteliteRadioButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvMapProvider;
      AppCompatTextView tvMapProvider = ViewBindings.findChildViewById(rootView, id);
      if (tvMapProvider == null) {
        break missingId;
      }

      id = R.id.tvMapType;
      AppCompatTextView tvMapType = ViewBindings.findChildViewById(rootView, id);
      if (tvMapType == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the cast assumes the layout's root is a
      // CoordinatorLayout and throws ClassCastException otherwise.
      return new ActivityMapSettingsBinding((CoordinatorLayout) rootView, googleMapsRadioButton,
          binding_mapTypeBottomSheet, mapboxRadioButton, normalRadioButton, overlayView,
          radioGroup, radioGroupType, rootLayout, satteliteRadioButton, toolbar, tvMapProvider,
          tvMapType);
    }
    // Turns the numeric id into its full resource name (package, type and entry) for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
