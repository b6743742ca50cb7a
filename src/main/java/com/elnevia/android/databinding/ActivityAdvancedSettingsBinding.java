/*
 * Holds typed references to the views of the advanced-settings layout so callers avoid repeated id
 * lookups. Both inflate paths end in bind, which looks up each required view under the given root
 * in a fixed order. It builds the object only when all twenty-one views are found, and otherwise
 * throws with the name of the first missing id. The root is kept privately and returned as a
 * RelativeLayout by getRoot, and every other reference is final and set once in the private
 * constructor.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;
import com.fenrera.resources.widget.CustomTextView;

/**
 * An instance belongs to one inflated view tree, and because every field is final its references
 * are never updated if views in that tree are later replaced.
 */
public final class ActivityAdvancedSettingsBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the passed root to that type before construction.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View accessibilityDivider;

  @NonNull
  public final CustomTextView accessibilitySettingsView;

  @NonNull
  public final RelativeLayout darkModeLayout;

  @NonNull
  public final CustomTextView darkModeView;

  @NonNull
  public final RelativeLayout debugLayout;

  @NonNull
  public final CustomTextView debugTypeView;

  @NonNull
  public final CustomTextView defaultMapView;

  @NonNull
  public final CustomTextView displaySettingsView;

  @NonNull
  public final CustomTextView distanceView;

  @NonNull
  public final CustomTextView invalidationView;

  @NonNull
  public final View invalidatorDivider;

  @NonNull
  public final CustomTextView languageSettingsView;

  @NonNull
  public final RelativeLayout mapProviderLayout;

  @NonNull
  public final RelativeLayout notificationLayout;

  @NonNull
  public final CustomTextView notificationsView;

  @NonNull
  public final CustomTextView photosView;

  @NonNull
  public final RelativeLayout searchSettingsLayout;

  @NonNull
  public final CustomTextView searchSettingsView;

  @NonNull
  public final CustomTextView shareSettingsView;

  /**
   * Kept as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView versionLabel;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityAdvancedSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull View accessibilityDivider, @NonNull CustomTextView accessibilitySettingsView,
      @NonNull RelativeLayout darkModeLayout, @NonNull CustomTextView darkModeView,
      @NonNull RelativeLayout debugLayout, @NonNull CustomTextView debugTypeView,
      @NonNull CustomTextView defaultMapView, @NonNull CustomTextView displaySettingsView,
      @NonNull CustomTextView distanceView, @NonNull CustomTextView invalidationView,
      @NonNull View invalidatorDivider, @NonNull CustomTextView languageSettingsView,
      @NonNull RelativeLayout mapProviderLayout, @NonNull RelativeLayout notificationLayout,
      @NonNull CustomTextView notificationsView, @NonNull CustomTextView photosView,
      @NonNull RelativeLayout searchSettingsLayout, @NonNull CustomTextView searchSettingsView,
      @NonNull CustomTextView shareSettingsView, @NonNull View toolbar,
      @NonNull TextView versionLabel) {
    this.rootView = rootView;
    this.accessibilityDivider = accessibilityDivider;
    this.accessibilitySettingsView = accessibilitySettingsView;
    this.darkModeLayout = darkModeLayout;
    this.darkModeView = darkModeView;
    this.debugLayout = debugLayout;
    this.debugTypeView = debugTypeView;
    this.defaultMapView = defaultMapView;
    this.displaySettingsView = displaySettingsView;
    this.distanceView = distanceView;
    this.invalidationView = invalidationView;
    this.invalidatorDivider = invalidatorDivider;
    this.languageSettingsView = languageSettingsView;
    this.mapProviderLayout = mapProviderLayout;
    this.notificationLayout = notificationLayout;
    this.notificationsView = notificationsView;
    this.photosView = photosView;
    this.searchSettingsLayout = searchSettingsLayout;
    this.searchSettingsView = searchSettingsView;
    this.shareSettingsView = shareSettingsView;
    this.toolbar = toolbar;
    this.versionLabel = versionLabel;
  }

  /**
   * Returns the same view that was passed to bind, already attached to the parent if inflate was
   * asked to attach it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and the caller
   * must place it somewhere itself.
   */
  @NonNull
  public static ActivityAdvancedSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdvancedSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because with attach set it would return the
    // parent rather than the layout's own top view, and bind needs the latter. A non-null parent
    // still lets the inflater build matching layout params for the root.
    View root = inflater.inflate(R.layout.activity_advanced_settings, parent, false);
    // Attaching happens here instead, before binding. A true attachToParent needs a non-null
    // parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, the root has already been added to the parent and stays attached even
    // though no binding is returned.
    return bind(root);
  }

  /**
   * Checks views in declaration order and stops at the first null, so the order only decides which
   * id is reported when several are missing. rootView must be a RelativeLayout, or the cast at
   * construction throws ClassCastException after all lookups have succeeded.
   */
  @NonNull
  public static ActivityAdvancedSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if the first three views are found but darkModeView is not, id holds
    // R.id.darkModeView when the block is left, and the message reports that resource name.
    missingId: {
      id = R.id.accessibilityDivider;
      // findChildViewById searches rootView's children and their descendants, so an id that
      // matches only the root itself is not found.
      View accessibilityDivider = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityDivider == null) {
        break missingId;
      }

      id = R.id.accessibilitySettingsView;
      CustomTextView accessibilitySettingsView = ViewBindings.findChildViewById(rootView, id);
      if (accessibilitySettingsView == null) {
        break missingId;
      }

      id = R.id.darkModeLayout;
      RelativeLayout darkModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (darkModeLayout == null) {
        break missingId;
      }

      id = R.id.darkModeView;
      CustomTextView darkModeView = ViewBindings.findChildViewById(rootView, id);
      if (darkModeView == null) {
        break missingId;
      }

      id = R.id.debugLayout;
      RelativeLayout debugLayout = ViewBindings.findChildViewById(rootView, id);
      if (debugLayout == null) {
        break missingId;
      }

      id = R.id.debugTypeView;
      CustomTextView debugTypeView = ViewBindings.findChildViewById(rootView, id);
      if (debugTypeView == null) {
        break missingId;
      }

      id = R.id.defaultMapView;
      CustomTextView defaultMapView = ViewBindings.findChildViewById(rootView, id);
      if (defaultMapView == null) {
        break missingId;
      }

      id = R.id.displaySettingsView;
      CustomTextView displaySettingsView = ViewBindings.findChildViewById(rootView, id);
      if (displaySettingsView == null) {
        break missingId;
      }

      id = R.id.distanceView;
      CustomTextView distanceView = ViewBindings.findChildViewById(rootView, id);
      if (distanceView == null) {
        break missingId;
      }

      id = R.id.invalidationView;
      CustomTextView invalidationView = ViewBindings.findChildViewById(rootView, id);
      if (invalidationView == null) {
        break missingId;
      }

      id = R.id.invalidatorDivider;
      View invalidatorDivider = ViewBindings.findChildViewById(rootView, id);
      if (invalidatorDivider == null) {
        break missingId;
      }

      id = R.id.languageSettingsView;
      CustomTextView languageSettingsView = ViewBindings.findChildViewById(rootView, id);
      if (languageSettingsView == null) {
        break missingId;
      }

      id = R.id.mapProviderLayout;
      RelativeLayout mapProviderLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapProviderLayout == null) {
        break missingId;
      }

      id = R.id.notificationLayout;
      RelativeLayout notificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationLayout == null) {
        break missingId;
      }

      id = R.id.notificationsView;
      CustomTextView notificationsView = ViewBindings.findChildViewById(rootView, id);
      if (notificationsView == null) {
        break missingId;
      }

      id = R.id.photosView;
      CustomTextView photosView = ViewBindings.findChildViewById(rootView, id);
      if (photosView == null) {
        break missingId;
      }

      id = R.id.searchSettingsLayout;
      RelativeLayout searchSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchSettingsLayout == null) {
        break missingId;
      }

      id = R.id.searchSettingsView;
      CustomTextView searchSettingsView = ViewBindings.findChildViewById(rootView, id);
      if (searchSettingsView == null) {
        break missingId;
      }

      id = R.id.shareSettingsView;
      CustomTextView shareSettingsView = ViewBindings.findChildViewById(rootView, id);
      if (shareSettingsView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Only checked for existence and stored as a View, whatever widget type the layout actually
      // uses.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.versionLabel;
      TextView versionLabel = ViewBindings.findChildViewById(rootView, id);
      if (versionLabel == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups found a view. The cast of rootView is checked
      // only at run time.
      return new ActivityAdvancedSettingsBinding((RelativeLayout) rootView, accessibilityDivider,
          accessibilitySettingsView, darkModeLayout, darkModeView, debugLayout, debugTypeView,
          defaultMapView, displaySettingsView, distanceView, invalidationView, invalidatorDivider,
          languageSettingsView, mapProviderLayout, notificationLayout, notificationsView, photosView,
          searchSettingsLayout, searchSettingsView, shareSettingsView, toolbar, versionLabel);
    }
    // Runs only after a break, so id always holds the failing lookup's id, and the resource's full
    // name rather than the raw integer goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a binding with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
