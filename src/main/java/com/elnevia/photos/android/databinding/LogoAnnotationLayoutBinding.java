/*
 * Binds the logo_annotation_layout, a ConstraintLayout root with a background view, a border image
 * and the w3wLogo image. inflate creates the root detached from any parent, optionally adds it to
 * one, and hands it to bind. bind looks up the three children by ID in order, then casts the root
 * to ConstraintLayout. A missing child throws with that child's resource name.
 */
package com.elnevia.photos.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.photos.android.R;

public final class LogoAnnotationLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View rootBackground;

  @NonNull
  public final ImageView rootViewBorder;

  @NonNull
  public final ImageView w3wLogo;

  private LogoAnnotationLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View rootBackground, @NonNull ImageView rootViewBorder, @NonNull ImageView w3wLogo) {
    this.rootView = rootView;
    this.rootBackground = rootBackground;
    this.rootViewBorder = rootViewBorder;
    this.w3wLogo = w3wLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogoAnnotationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container's layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogoAnnotationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent's layout params shape the
    // root. addView below attaches the root only when asked, and in that case needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.logo_annotation_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogoAnnotationLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order, so if both the background and the border are absent, the
    // error names the background.
    missingId: {
      id = R.id.rootBackground;
      View rootBackground = ViewBindings.findChildViewById(rootView, id);
      if (rootBackground == null) {
        break missingId;
      }

      id = R.id.rootViewBorder;
      ImageView rootViewBorder = ViewBindings.findChildViewById(rootView, id);
      if (rootViewBorder == null) {
        break missingId;
      }

      id = R.id.w3wLogo;
      ImageView w3wLogo = ViewBindings.findChildViewById(rootView, id);
      if (w3wLogo == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout makes this cast throw ClassCastException.
      return new LogoAnnotationLayoutBinding((ConstraintLayout) rootView, rootBackground,
          rootViewBorder, w3wLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
