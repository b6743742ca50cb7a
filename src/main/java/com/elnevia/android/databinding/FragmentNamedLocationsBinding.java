/*
 * Binds the views of the fragment_named_locations layout to typed fields, so callers need no
 * findViewById calls of their own. Both inflate overloads build the view tree from the layout
 * resource and hand its root to bind. bind looks up each required child by id in a fixed order and
 * builds the binding only when every lookup succeeds. The first absent child ends the lookups and
 * raises a NullPointerException that names that id. Every field is final and set once, so a
 * binding keeps the same views for its whole life.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;

/**
 * The constructor is private, so instances come only from bind, called directly or through
 * inflate.
 */
public final class FragmentNamedLocationsBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind fills it by casting the view it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button findYourThreeWordAddress;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout locationsLayout;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final TextView loginLabel;

  @NonNull
  public final ConstraintLayout loginLocationsLayout;

  @NonNull
  public final RecyclerView namedLocationsRecyclerView;

  @NonNull
  public final ConstraintLayout noLocationsLayout;

  @NonNull
  public final ImageView starImage;

  @NonNull
  public final TextView textView;

  /**
   * Typed only as View, so a caller must cast it before using any subclass methods.
   */
  @NonNull
  public final View toolbar;

  /**
   * Stores each view as given, with no checks, because bind calls it only after every lookup has
   * returned non-null.
   */
  private FragmentNamedLocationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button findYourThreeWordAddress, @NonNull ImageView imageView,
      @NonNull ConstraintLayout locationsLayout, @NonNull Button loginButton,
      @NonNull TextView loginLabel, @NonNull ConstraintLayout loginLocationsLayout,
      @NonNull RecyclerView namedLocationsRecyclerView, @NonNull ConstraintLayout noLocationsLayout,
      @NonNull ImageView starImage, @NonNull TextView textView, @NonNull View toolbar) {
    this.rootView = rootView;
    this.findYourThreeWordAddress = findYourThreeWordAddress;
    this.imageView = imageView;
    this.locationsLayout = locationsLayout;
    this.loginButton = loginButton;
    this.loginLabel = loginLabel;
    this.loginLocationsLayout = loginLocationsLayout;
    this.namedLocationsRecyclerView = namedLocationsRecyclerView;
    this.noLocationsLayout = noLocationsLayout;
    this.starImage = starImage;
    this.textView = textView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the returned root is left unattached.
   */
  @NonNull
  public static FragmentNamedLocationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because parent.addView is then called on it. A
   * parent passed with false is still handed to the inflater but receives nothing.
   */
  @NonNull
  public static FragmentNamedLocationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches afterward. If the inflater attached the tree itself,
    // it would return the parent rather than the layout's own root, and bind needs that root.
    View root = inflater.inflate(R.layout.fragment_named_locations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind can still throw here; when attachToParent was true, the root is already in parent by
    // then.
    return bind(root);
  }

  /**
   * Expects a ConstraintLayout root that holds all eleven ids below. A root of any other type
   * fails the cast in the return statement.
   */
  @NonNull
  public static FragmentNamedLocationsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block while id still holds the id it tried,
    // so the code after the block knows which view was missing.
    missingId: {
      // Lookups run in field order, so when several ids are absent, only the first of them is
      // reported.
      id = R.id.find_your_three_word_address;
      // findChildViewById searches below rootView and returns null when the id is absent. A view
      // of the wrong class fails the implicit generic cast.
      Button findYourThreeWordAddress = ViewBindings.findChildViewById(rootView, id);
      if (findYourThreeWordAddress == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.locations_layout;
      ConstraintLayout locationsLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationsLayout == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_label;
      TextView loginLabel = ViewBindings.findChildViewById(rootView, id);
      if (loginLabel == null) {
        break missingId;
      }

      id = R.id.login_locations_layout;
      ConstraintLayout loginLocationsLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLocationsLayout == null) {
        break missingId;
      }

      id = R.id.named_locations_recycler_view;
      RecyclerView namedLocationsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (namedLocationsRecyclerView == null) {
        break missingId;
      }

      id = R.id.no_locations_layout;
      ConstraintLayout noLocationsLayout = ViewBindings.findChildViewById(rootView, id);
      if (noLocationsLayout == null) {
        break missingId;
      }

      id = R.id.star_image;
      ImageView starImage = ViewBindings.findChildViewById(rootView, id);
      if (starImage == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentNamedLocationsBinding((ConstraintLayout) rootView,
          findYourThreeWordAddress, imageView, locationsLayout, loginButton, loginLabel,
          loginLocationsLayout, namedLocationsRecyclerView, noLocationsLayout, starImage, textView,
          toolbar);
    }
    // Turns the numeric id into its package:type/entry name, for example
    // com.elnevia.android:id/login_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
