/*
 * View binding for the saved-list header layout. inflate creates the view tree, and bind looks up
 * the close icon, done label and name label by id and keeps them as fields. bind either returns a
 * complete binding or throws, so every field is non-null once construction succeeds.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;

public final class ItemSavedListHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView listHeaderCloseIcon;

  @NonNull
  public final TextView listHeaderDone;

  @NonNull
  public final TextView listHeaderName;

  @NonNull
  public final ConstraintLayout rootLayout;

  private ItemSavedListHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView listHeaderCloseIcon, @NonNull TextView listHeaderDone,
      @NonNull TextView listHeaderName, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.listHeaderCloseIcon = listHeaderCloseIcon;
    this.listHeaderDone = listHeaderDone;
    this.listHeaderName = listHeaderName;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSavedListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSavedListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching by hand lets parent supply layout params without the inflater
    // attaching the view itself. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_saved_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSavedListHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so breaking out of the labelled block leaves id naming the
    // first view that was not found.
    missingId: {
      id = R.id.listHeaderCloseIcon;
      AppCompatImageView listHeaderCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (listHeaderCloseIcon == null) {
        break missingId;
      }

      id = R.id.listHeaderDone;
      TextView listHeaderDone = ViewBindings.findChildViewById(rootView, id);
      if (listHeaderDone == null) {
        break missingId;
      }

      id = R.id.listHeaderName;
      TextView listHeaderName = ViewBindings.findChildViewById(rootView, id);
      if (listHeaderName == null) {
        break missingId;
      }

      // The root itself serves as rootLayout, so rootLayout and rootView are the same object. A
      // root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new ItemSavedListHeaderBinding((ConstraintLayout) rootView, listHeaderCloseIcon,
          listHeaderDone, listHeaderName, rootLayout);
    }
    // getResourceName turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
