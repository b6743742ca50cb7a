/*
 * Binds a tip layout rooted in a ConstraintLayout and exposes six typed children: two image views,
 * three text views and a RelativeLayout. Instances come only from bind, which looks up the six IDs
 * in order and throws at the first missing one, so every field is non-null. inflate builds the
 * tree, may attach it to a parent, and then calls bind.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;

public final class SearchTipContentBinding implements ViewBinding {
  /**
   * This is the layout root itself, held as a ConstraintLayout. getRoot returns it so callers can
   * add it to a view hierarchy.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView keyboardIcon;

  @NonNull
  public final ImageView scanIcon;

  @NonNull
  public final TextView scanTip;

  @NonNull
  public final RelativeLayout scanTipLayout;

  @NonNull
  public final TextView searchKeyboardExample;

  @NonNull
  public final TextView searchKeyboardTip;

  private SearchTipContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView keyboardIcon, @NonNull ImageView scanIcon, @NonNull TextView scanTip,
      @NonNull RelativeLayout scanTipLayout, @NonNull TextView searchKeyboardExample,
      @NonNull TextView searchKeyboardTip) {
    this.rootView = rootView;
    this.keyboardIcon = keyboardIcon;
    this.scanIcon = scanIcon;
    this.scanTip = scanTip;
    this.scanTipLayout = scanTipLayout;
    this.searchKeyboardExample = searchKeyboardExample;
    this.searchKeyboardTip = searchKeyboardTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchTipContentBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is inflated with no parent and is not attached, so the caller must add getRoot() to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchTipContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is carried out by addView rather than by the inflater, so a null parent with
    // attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.search_tip_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchTipContentBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.keyboardIcon;
      ImageView keyboardIcon = ViewBindings.findChildViewById(rootView, id);
      if (keyboardIcon == null) {
        break missingId;
      }

      id = R.id.scanIcon;
      ImageView scanIcon = ViewBindings.findChildViewById(rootView, id);
      if (scanIcon == null) {
        break missingId;
      }

      id = R.id.scanTip;
      // The assignment performs a cast, so a view of another class under this ID throws
      // ClassCastException rather than reaching the missing-view path.
      TextView scanTip = ViewBindings.findChildViewById(rootView, id);
      if (scanTip == null) {
        break missingId;
      }

      id = R.id.scanTipLayout;
      RelativeLayout scanTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (scanTipLayout == null) {
        break missingId;
      }

      id = R.id.searchKeyboardExample;
      TextView searchKeyboardExample = ViewBindings.findChildViewById(rootView, id);
      if (searchKeyboardExample == null) {
        break missingId;
      }

      id = R.id.searchKeyboardTip;
      TextView searchKeyboardTip = ViewBindings.findChildViewById(rootView, id);
      if (searchKeyboardTip == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all lookups, so a missing child is reported before a
      // root of the wrong type.
      return new SearchTipContentBinding((ConstraintLayout) rootView, keyboardIcon, scanIcon,
          scanTip, scanTipLayout, searchKeyboardExample, searchKeyboardTip);
    }
    // Example: keyboardIcon and scanIcon are present but scanTip is absent. id then holds
    // R.id.scanTip, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
