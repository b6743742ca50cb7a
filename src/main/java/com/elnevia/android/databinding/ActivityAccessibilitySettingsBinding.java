/*
 * Holds direct references to the views of the accessibility settings layout: a switch, a
 * RecyclerView, a FrameLayout and a toolbar under a ConstraintLayout root. inflate creates the
 * layout and passes its root to bind, which looks up each view by id and builds the holder only
 * when every one is found. All fields are final and set once, so a holder always refers to a
 * single inflated tree.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;

public final class ActivityAccessibilitySettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat accessibilityReadAloud;

  @NonNull
  public final RecyclerView actionsScrollView;

  @NonNull
  public final FrameLayout switchLayout;

  @NonNull
  public final View toolbar;

  /**
   * Private, so every instance comes from bind after each view has been found.
   */
  private ActivityAccessibilitySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat accessibilityReadAloud, @NonNull RecyclerView actionsScrollView,
      @NonNull FrameLayout switchLayout, @NonNull View toolbar) {
    this.rootView = rootView;
    this.accessibilityReadAloud = accessibilityReadAloud;
    this.actionsScrollView = actionsScrollView;
    this.switchLayout = switchLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccessibilitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccessibilitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then attaches by hand. As a precondition, parent must be
    // non-null when attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_accessibility_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccessibilitySettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so after a break id still holds the first view that was
    // not found.
    missingId: {
      id = R.id.accessibilityReadAloud;
      SwitchCompat accessibilityReadAloud = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityReadAloud == null) {
        break missingId;
      }

      id = R.id.actionsScrollView;
      RecyclerView actionsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (actionsScrollView == null) {
        break missingId;
      }

      id = R.id.switchLayout;
      FrameLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so a root of any other type throws ClassCastException.
      return new ActivityAccessibilitySettingsBinding((ConstraintLayout) rootView,
          accessibilityReadAloud, actionsScrollView, switchLayout, toolbar);
    }
    // Turns the id into its resource name so the exception message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
