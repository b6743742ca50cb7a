/*
 * Binds the item_latest_news layout: a ConstraintLayout root with an image view and a text view.
 * inflate builds the tree and calls bind. bind finds both children in order and returns the
 * binding, or throws a NullPointerException naming the first missing id.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;

public final class ItemLatestNewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id below the root, and stored as the exact view the layout holds.
   */
  @NonNull
  public final ImageView latestNewsItemImageView;

  @NonNull
  public final TextView latestNewsTitleTextView;

  private ItemLatestNewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView latestNewsItemImageView, @NonNull TextView latestNewsTitleTextView) {
    this.rootView = rootView;
    this.latestNewsItemImageView = latestNewsItemImageView;
    this.latestNewsTitleTextView = latestNewsTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLatestNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLatestNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root, not the parent, is passed to bind, because attaching happens afterward by
    // hand. attachToParent true needs a parent.
    View root = inflater.inflate(R.layout.item_latest_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLatestNewsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the id that was tried.
    missingId: {
      id = R.id.latestNewsItemImageView;
      // Returns null if no descendant has this id. A descendant of another class fails the
      // implicit cast.
      ImageView latestNewsItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (latestNewsItemImageView == null) {
        break missingId;
      }

      id = R.id.latestNewsTitleTextView;
      TextView latestNewsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (latestNewsTitleTextView == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root must be a ConstraintLayout, or this cast
      // throws.
      return new ItemLatestNewsBinding((ConstraintLayout) rootView, latestNewsItemImageView,
          latestNewsTitleTextView);
    }
    // Resolves the id to its full name, for example
    // com.elnevia.android:id/latestNewsTitleTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
