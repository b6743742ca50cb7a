/*
 * Wraps the photo settings layout, rooted at a ConstraintLayout, with fields for a SwitchCompat, a
 * RelativeLayout and a toolbar view. inflate creates the tree, and bind fills the three fields or
 * throws a NullPointerException naming the first absent id.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;

public final class ActivityPhotosSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat saveOriginalPhotoSwitch;

  @NonNull
  public final RelativeLayout switchLayout;

  @NonNull
  public final View toolbar;

  /**
   * Called only from bind once all three lookups have found their views.
   */
  private ActivityPhotosSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat saveOriginalPhotoSwitch, @NonNull RelativeLayout switchLayout,
      @NonNull View toolbar) {
    this.rootView = rootView;
    this.saveOriginalPhotoSwitch = saveOriginalPhotoSwitch;
    this.switchLayout = switchLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotosSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotosSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout root; the parent, if any, only shapes
    // its layout params, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_photos_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotosSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookup order is saveOriginalPhotoSwitch, switchLayout, toolbar; if the first two exist and
    // toolbar does not, id is R.id.toolbar when the block is left.
    missingId: {
      id = R.id.saveOriginalPhotoSwitch;
      SwitchCompat saveOriginalPhotoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (saveOriginalPhotoSwitch == null) {
        break missingId;
      }

      id = R.id.switchLayout;
      RelativeLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout and throws ClassCastException
      // for any other type.
      return new ActivityPhotosSettingsBinding((ConstraintLayout) rootView, saveOriginalPhotoSwitch,
          switchLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
