/*
 * Gives typed access to the annotation_picker_content layout's views. These are a RecyclerView, a
 * blur ImageView, two plain views named indicator and transparent background, an inner
 * ConstraintLayout and a title TextView. Callers get a binding from one of the inflate overloads
 * or by passing an existing root to bind. bind checks the six children in declaration order and
 * throws at the first one it cannot find. A returned binding therefore always has all six
 * references set, and getRoot returns the ConstraintLayout the lookups ran against.
 */
package com.elnevia.photos.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.photos.android.R;

public final class AnnotationPickerContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView annotationPickerRecyclerView;

  @NonNull
  public final ImageView blurBackground;

  @NonNull
  public final View pickerIndicator;

  @NonNull
  public final ConstraintLayout pickerLayout;

  @NonNull
  public final TextView stickerTitle;

  @NonNull
  public final View transparentBackground;

  private AnnotationPickerContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView annotationPickerRecyclerView, @NonNull ImageView blurBackground,
      @NonNull View pickerIndicator, @NonNull ConstraintLayout pickerLayout,
      @NonNull TextView stickerTitle, @NonNull View transparentBackground) {
    this.rootView = rootView;
    this.annotationPickerRecyclerView = annotationPickerRecyclerView;
    this.blurBackground = blurBackground;
    this.pickerIndicator = pickerIndicator;
    this.pickerLayout = pickerLayout;
    this.stickerTitle = stickerTitle;
    this.transparentBackground = transparentBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnnotationPickerContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching. The caller must add the root to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnnotationPickerContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the new root instead of the parent. Passing
    // the parent still supplies layout params for the root. A true attachToParent with a null
    // parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.annotation_picker_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnnotationPickerContentBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported.
    int id;
    // Each lookup that comes back null breaks out here with id left at the ID just checked. For
    // example, if blurBackground is missing, the lookups for the indicator, picker layout, title
    // and transparent background never run.
    missingId: {
      id = R.id.annotationPickerRecyclerView;
      RecyclerView annotationPickerRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (annotationPickerRecyclerView == null) {
        break missingId;
      }

      id = R.id.blurBackground;
      ImageView blurBackground = ViewBindings.findChildViewById(rootView, id);
      if (blurBackground == null) {
        break missingId;
      }

      id = R.id.pickerIndicator;
      View pickerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pickerIndicator == null) {
        break missingId;
      }

      id = R.id.pickerLayout;
      ConstraintLayout pickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (pickerLayout == null) {
        break missingId;
      }

      id = R.id.stickerTitle;
      TextView stickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (stickerTitle == null) {
        break missingId;
      }

      id = R.id.transparentBackground;
      View transparentBackground = ViewBindings.findChildViewById(rootView, id);
      if (transparentBackground == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, since the cast throws ClassCastException otherwise.
      return new AnnotationPickerContentBinding((ConstraintLayout) rootView,
          annotationPickerRecyclerView, blurBackground, pickerIndicator, pickerLayout, stickerTitle,
          transparentBackground);
    }
    // Converts the failing ID into its full resource name, ending in a form like
    // ":id/stickerTitle", for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
