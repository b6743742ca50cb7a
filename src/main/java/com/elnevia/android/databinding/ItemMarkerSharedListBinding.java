/*
 * Binds the item_marker_shared_list layout, whose ConstraintLayout root holds three image views, a
 * plain View, a LinearLayout and two text views. inflate builds the tree and calls bind. bind
 * looks up the seven children in a fixed order and casts the root partway through. It stores the
 * root twice, as the private value getRoot returns and as the public rootView field. The first
 * missing id ends binding with a NullPointerException naming that id.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;

public final class ItemMarkerSharedListBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as the public rootView field, because both come
   * from the one root passed to bind.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivPin;

  /**
   * Typed only as View, so a caller must cast it to use any subclass behaviour.
   */
  @NonNull
  public final View logoAnchorView;

  /**
   * Public alias of the layout root, identical to root.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tv3wa;

  @NonNull
  public final LinearLayout tv3waLayout;

  @NonNull
  public final ImageView tvArrow;

  @NonNull
  public final TextView tvLabel;

  /**
   * Takes the root in two parameters, root and rootView; bind passes the same view for both.
   */
  private ItemMarkerSharedListBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivLogo,
      @NonNull ImageView ivPin, @NonNull View logoAnchorView, @NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tv3wa, @NonNull LinearLayout tv3waLayout,
      @NonNull ImageView tvArrow, @NonNull TextView tvLabel) {
    this.root = root;
    this.ivLogo = ivLogo;
    this.ivPin = ivPin;
    this.logoAnchorView = logoAnchorView;
    this.rootView = rootView;
    this.tv3wa = tv3wa;
    this.tv3waLayout = tv3waLayout;
    this.tvArrow = tvArrow;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemMarkerSharedListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarkerSharedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind gets the layout root. A true attachToParent calls addView on
    // parent, so parent must not be null.
    View root = inflater.inflate(R.layout.item_marker_shared_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarkerSharedListBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id left at the id it tried.
    missingId: {
      id = R.id.ivLogo;
      // Null when no descendant has this id; a view of the wrong class fails the implicit cast.
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivPin;
      ImageView ivPin = ViewBindings.findChildViewById(rootView, id);
      if (ivPin == null) {
        break missingId;
      }

      id = R.id.logoAnchorView;
      View logoAnchorView = ViewBindings.findChildViewById(rootView, id);
      if (logoAnchorView == null) {
        break missingId;
      }

      // This cast runs after the first three lookups. A root that is not a ConstraintLayout
      // therefore throws ClassCastException only once ivLogo, ivPin and logoAnchorView have all
      // been found; if one of them is missing, the NullPointerException comes first.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;
      // Lookups resume after the root cast; if several ids are absent, the earliest in this order
      // is the one reported.
      id = R.id.tv3wa;
      AppCompatTextView tv3wa = ViewBindings.findChildViewById(rootView, id);
      if (tv3wa == null) {
        break missingId;
      }

      id = R.id.tv3waLayout;
      LinearLayout tv3waLayout = ViewBindings.findChildViewById(rootView, id);
      if (tv3waLayout == null) {
        break missingId;
      }

      id = R.id.tvArrow;
      ImageView tvArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvArrow == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // Runs only after all seven lookups succeed; rootView and rootView_ are the same object
      // here.
      return new ItemMarkerSharedListBinding((ConstraintLayout) rootView, ivLogo, ivPin,
          logoAnchorView, rootView_, tv3wa, tv3waLayout, tvArrow, tvLabel);
    }
    // Resolves the id to its full resource name, such as com.elnevia.android:id/tvLabel, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
