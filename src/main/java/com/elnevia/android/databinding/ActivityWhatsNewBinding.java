/*
 * Binds the activity_whats_new layout to typed references: its root ConstraintLayout and seven
 * child views. Either inflate overload creates the view tree and passes its root to bind. bind
 * looks up each child by id in a fixed order and builds the instance only when all of them are
 * found. If a view is missing, bind throws a NullPointerException naming that view's resource.
 * After construction the fields never change, so callers read them directly and use getRoot for
 * the view to display.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;
import com.fenrera.resources.widget.DynamicImageView;

public final class ActivityWhatsNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DynamicImageView background;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView firstLineTextView;

  @NonNull
  public final ImageView line1Bullet;

  @NonNull
  public final ConstraintLayout whatsNewDescriptionLayout;

  @NonNull
  public final TextView whatsNewTextView;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only views it has already
   * found.
   */
  private ActivityWhatsNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull DynamicImageView background, @NonNull RelativeLayout bottomLayout,
      @NonNull Button confirmButton, @NonNull TextView firstLineTextView,
      @NonNull ImageView line1Bullet, @NonNull ConstraintLayout whatsNewDescriptionLayout,
      @NonNull TextView whatsNewTextView) {
    this.rootView = rootView;
    this.background = background;
    this.bottomLayout = bottomLayout;
    this.confirmButton = confirmButton;
    this.firstLineTextView = firstLineTextView;
    this.line1Bullet = line1Bullet;
    this.whatsNewDescriptionLayout = whatsNewDescriptionLayout;
    this.whatsNewTextView = whatsNewTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWhatsNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must place the returned root, for
    // example with setContentView(binding.getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWhatsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false; a given parent only supplies layout params.
    // Attaching happens in addView below when attachToParent is true, and a true flag with a null
    // parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_whats_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWhatsNewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each failed lookup breaks to the throw below, and id still holds the id that failed. For
    // example, if confirmButton is absent, id is R.id.confirmButton, and background and
    // bottomLayout, already found, are dropped.
    missingId: {
      id = R.id.background;
      DynamicImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.firstLineTextView;
      TextView firstLineTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstLineTextView == null) {
        break missingId;
      }

      id = R.id.line1Bullet;
      ImageView line1Bullet = ViewBindings.findChildViewById(rootView, id);
      if (line1Bullet == null) {
        break missingId;
      }

      id = R.id.whatsNewDescriptionLayout;
      ConstraintLayout whatsNewDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.whatsNewTextView;
      TextView whatsNewTextView = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewTextView == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ActivityWhatsNewBinding((ConstraintLayout) rootView, background, bottomLayout,
          confirmButton, firstLineTextView, line1Bullet, whatsNewDescriptionLayout,
          whatsNewTextView);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
