/*
 * Maps the activity_add_note layout's views onto typed final fields. Both inflate overloads end in
 * bind. bind looks up each required child by ID and stops at the first one missing with a
 * NullPointerException that names it. If every child is found, it returns a binding whose root,
 * and whose addNoteRootLayout, is the layout's top-level ConstraintLayout.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.elnevia.android.R;

public final class ActivityAddNoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText addNoteEditText;

  @NonNull
  public final ConstraintLayout addNoteRootLayout;

  @NonNull
  public final TextInputLayout addNoteTextInputLayout;

  @NonNull
  public final View addNoteTransparentView;

  @NonNull
  public final Button clickableButton;

  private ActivityAddNoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText addNoteEditText, @NonNull ConstraintLayout addNoteRootLayout,
      @NonNull TextInputLayout addNoteTextInputLayout, @NonNull View addNoteTransparentView,
      @NonNull Button clickableButton) {
    this.rootView = rootView;
    this.addNoteEditText = addNoteEditText;
    this.addNoteRootLayout = addNoteRootLayout;
    this.addNoteTextInputLayout = addNoteTextInputLayout;
    this.addNoteTransparentView = addNoteTransparentView;
    this.clickableButton = clickableButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout itself rather than the
    // parent, which bind needs because it casts this view to ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_add_note, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; the one-argument overload passes null
      // together with false, so it never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddNoteBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so a break leaves id naming the view that was not
    // found, and the code after the block reports it.
    missingId: {
      id = R.id.addNoteEditText;
      TextInputEditText addNoteEditText = ViewBindings.findChildViewById(rootView, id);
      if (addNoteEditText == null) {
        break missingId;
      }

      // The root itself is this field, so it is cast instead of looked up; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout addNoteRootLayout = (ConstraintLayout) rootView;

      id = R.id.addNoteTextInputLayout;
      TextInputLayout addNoteTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (addNoteTextInputLayout == null) {
        break missingId;
      }

      id = R.id.addNoteTransparentView;
      View addNoteTransparentView = ViewBindings.findChildViewById(rootView, id);
      if (addNoteTransparentView == null) {
        break missingId;
      }

      id = R.id.clickableButton;
      Button clickableButton = ViewBindings.findChildViewById(rootView, id);
      if (clickableButton == null) {
        break missingId;
      }

      return new ActivityAddNoteBinding((ConstraintLayout) rootView, addNoteEditText,
          addNoteRootLayout, addNoteTextInputLayout, addNoteTransparentView, clickableButton);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
