/*
 * Binds the search bar layout, rooted in a FrameLayout, and exposes seventeen typed child views.
 * inflate creates the view tree, may attach it to a parent, and then passes the root to bind. bind
 * fetches each child by ID in a fixed order and stops at the first one it cannot find, so a
 * binding exists only when all seventeen were found. The public fields are final and set once, so
 * callers read the views directly instead of looking them up again.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;
import com.elnevia.threewordaddressview.ThreeWordAddressLayout;
import com.fenrera.resources.widget.CustomTextView;

public final class SearchBarContentBinding implements ViewBinding {
  /**
   * This is the same object as the view passed to bind, held as a FrameLayout and returned by
   * getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomTextView hintTextView;

  @NonNull
  public final ImageView mapCloseSearchIcon;

  @NonNull
  public final ImageView mapScanIcon;

  @NonNull
  public final AppCompatEditText mapSearchEditText;

  @NonNull
  public final ConstraintLayout mapSearchLayout;

  @NonNull
  public final FrameLayout mapThreeWordAddressLayout;

  /**
   * This field is typed as ThreeWordAddressLayout, so the view with this ID must be that class or
   * a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final ThreeWordAddressLayout mapThreeWordAddressTextView;

  @NonNull
  public final ConstraintLayout mapVoiceLayout;

  @NonNull
  public final ImageView mapVoiceListeningIcon;

  @NonNull
  public final ImageView mapVoiceOcrIcon;

  @NonNull
  public final AppCompatTextView mapVoiceSearchTextView;

  @NonNull
  public final ConstraintLayout nearestLocationLayout;

  @NonNull
  public final TextView nearestLocationTextView;

  /**
   * This field is typed as a plain View, so a view of any class with this ID is accepted.
   */
  @NonNull
  public final View searchUnderlineView;

  @NonNull
  public final ImageView textClearIcon;

  @NonNull
  public final ImageView voiceCloseSearchIcon;

  @NonNull
  public final LinearLayout w3wAddressLoading;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so none of the
   * arguments can be null.
   */
  private SearchBarContentBinding(@NonNull FrameLayout rootView,
      @NonNull CustomTextView hintTextView, @NonNull ImageView mapCloseSearchIcon,
      @NonNull ImageView mapScanIcon, @NonNull AppCompatEditText mapSearchEditText,
      @NonNull ConstraintLayout mapSearchLayout, @NonNull FrameLayout mapThreeWordAddressLayout,
      @NonNull ThreeWordAddressLayout mapThreeWordAddressTextView,
      @NonNull ConstraintLayout mapVoiceLayout, @NonNull ImageView mapVoiceListeningIcon,
      @NonNull ImageView mapVoiceOcrIcon, @NonNull AppCompatTextView mapVoiceSearchTextView,
      @NonNull ConstraintLayout nearestLocationLayout, @NonNull TextView nearestLocationTextView,
      @NonNull View searchUnderlineView, @NonNull ImageView textClearIcon,
      @NonNull ImageView voiceCloseSearchIcon, @NonNull LinearLayout w3wAddressLoading) {
    this.rootView = rootView;
    this.hintTextView = hintTextView;
    this.mapCloseSearchIcon = mapCloseSearchIcon;
    this.mapScanIcon = mapScanIcon;
    this.mapSearchEditText = mapSearchEditText;
    this.mapSearchLayout = mapSearchLayout;
    this.mapThreeWordAddressLayout = mapThreeWordAddressLayout;
    this.mapThreeWordAddressTextView = mapThreeWordAddressTextView;
    this.mapVoiceLayout = mapVoiceLayout;
    this.mapVoiceListeningIcon = mapVoiceListeningIcon;
    this.mapVoiceOcrIcon = mapVoiceOcrIcon;
    this.mapVoiceSearchTextView = mapVoiceSearchTextView;
    this.nearestLocationLayout = nearestLocationLayout;
    this.nearestLocationTextView = nearestLocationTextView;
    this.searchUnderlineView = searchUnderlineView;
    this.textClearIcon = textClearIcon;
    this.voiceCloseSearchIcon = voiceCloseSearchIcon;
    this.w3wAddressLoading = w3wAddressLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout attributes on the root are not resolved against any container,
    // and the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBarContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so addView below attaches it only when asked. A
    // given parent still shapes the root's layout parameters. attachToParent true needs a non-null
    // parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.search_bar_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBarContentBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // The labeled block gives all lookups one exit. Each failed check breaks out with id still set
    // to the ID that was not found, so a single error path follows.
    missingId: {
      // The order of the lookups decides which ID is reported when several are missing: the
      // earliest one in this sequence wins.
      id = R.id.hintTextView;
      // findChildViewById is generic, so the cast to CustomTextView happens at this assignment. A
      // view of another class throws ClassCastException instead of being reported as missing.
      CustomTextView hintTextView = ViewBindings.findChildViewById(rootView, id);
      if (hintTextView == null) {
        break missingId;
      }

      id = R.id.mapCloseSearchIcon;
      ImageView mapCloseSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (mapCloseSearchIcon == null) {
        break missingId;
      }

      id = R.id.mapScanIcon;
      ImageView mapScanIcon = ViewBindings.findChildViewById(rootView, id);
      if (mapScanIcon == null) {
        break missingId;
      }

      id = R.id.mapSearchEditText;
      AppCompatEditText mapSearchEditText = ViewBindings.findChildViewById(rootView, id);
      if (mapSearchEditText == null) {
        break missingId;
      }

      id = R.id.mapSearchLayout;
      ConstraintLayout mapSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapSearchLayout == null) {
        break missingId;
      }

      id = R.id.mapThreeWordAddressLayout;
      FrameLayout mapThreeWordAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapThreeWordAddressLayout == null) {
        break missingId;
      }

      id = R.id.mapThreeWordAddressTextView;
      ThreeWordAddressLayout mapThreeWordAddressTextView =
          ViewBindings.findChildViewById(rootView, id);
      if (mapThreeWordAddressTextView == null) {
        break missingId;
      }

      id = R.id.mapVoiceLayout;
      ConstraintLayout mapVoiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapVoiceLayout == null) {
        break missingId;
      }

      id = R.id.mapVoiceListeningIcon;
      ImageView mapVoiceListeningIcon = ViewBindings.findChildViewById(rootView, id);
      if (mapVoiceListeningIcon == null) {
        break missingId;
      }

      id = R.id.mapVoiceOcrIcon;
      ImageView mapVoiceOcrIcon = ViewBindings.findChildViewById(rootView, id);
      if (mapVoiceOcrIcon == null) {
        break missingId;
      }

      id = R.id.mapVoiceSearchTextView;
      AppCompatTextView mapVoiceSearchTextView = ViewBindings.findChildViewById(rootView, id);
      if (mapVoiceSearchTextView == null) {
        break missingId;
      }

      id = R.id.nearestLocationLayout;
      ConstraintLayout nearestLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (nearestLocationLayout == null) {
        break missingId;
      }

      id = R.id.nearestLocationTextView;
      TextView nearestLocationTextView = ViewBindings.findChildViewById(rootView, id);
      if (nearestLocationTextView == null) {
        break missingId;
      }

      id = R.id.searchUnderlineView;
      // A lookup typed as plain View still needs the null test, because only the ID is constrained
      // and not the class.
      View searchUnderlineView = ViewBindings.findChildViewById(rootView, id);
      if (searchUnderlineView == null) {
        break missingId;
      }

      id = R.id.textClearIcon;
      ImageView textClearIcon = ViewBindings.findChildViewById(rootView, id);
      if (textClearIcon == null) {
        break missingId;
      }

      id = R.id.voiceCloseSearchIcon;
      ImageView voiceCloseSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (voiceCloseSearchIcon == null) {
        break missingId;
      }

      // This is the last lookup. If it fails, the sixteen earlier views were all found and the
      // message names this ID.
      id = R.id.w3wAddressLoading;
      LinearLayout w3wAddressLoading = ViewBindings.findChildViewById(rootView, id);
      if (w3wAddressLoading == null) {
        break missingId;
      }

      // The cast to FrameLayout runs only after all seventeen lookups have passed. A root of
      // another class throws ClassCastException here.
      return new SearchBarContentBinding((FrameLayout) rootView, hintTextView, mapCloseSearchIcon,
          mapScanIcon, mapSearchEditText, mapSearchLayout, mapThreeWordAddressLayout,
          mapThreeWordAddressTextView, mapVoiceLayout, mapVoiceListeningIcon, mapVoiceOcrIcon,
          mapVoiceSearchTextView, nearestLocationLayout, nearestLocationTextView,
          searchUnderlineView, textClearIcon, voiceCloseSearchIcon, w3wAddressLoading);
    }
    // Example: the first three views exist but mapSearchEditText does not. id was last set to
    // R.id.mapSearchEditText, the break skips the return, and the exception names that ID in the
    // package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
