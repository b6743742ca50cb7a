/*
 * Maps the activity_china_splash layout's button, four image views, scroll view and five text
 * views onto public fields. The inflate overloads inflate the layout detached, optionally add it
 * to a parent, and then call bind. bind finds each view by ID, keeping the ID being sought in id,
 * and on the first null throws a NullPointerException carrying that ID's resource name. Only when
 * all eleven are found does it cast the root to ConstraintLayout and build the binding.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;

public final class ActivityChinaSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names are camel-cased from the layout's snake_case IDs: btn_ok becomes btnOk and
   * tv_directions_1 becomes tvDirections1.
   */
  @NonNull
  public final Button btnOk;

  @NonNull
  public final AppCompatImageView icDirections;

  @NonNull
  public final AppCompatImageView icHeader;

  @NonNull
  public final AppCompatImageView icMic;

  @NonNull
  public final AppCompatImageView icSearch;

  /**
   * A ScrollView is required here, so the layout must give an element this ID and type for bind to
   * succeed.
   */
  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView tvDirections1;

  @NonNull
  public final TextView tvDirections2;

  @NonNull
  public final TextView tvSearch1;

  @NonNull
  public final TextView tvSearch2;

  @NonNull
  public final TextView tvVoice;

  private ActivityChinaSplashBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOk,
      @NonNull AppCompatImageView icDirections, @NonNull AppCompatImageView icHeader,
      @NonNull AppCompatImageView icMic, @NonNull AppCompatImageView icSearch,
      @NonNull ScrollView scroll, @NonNull TextView tvDirections1, @NonNull TextView tvDirections2,
      @NonNull TextView tvSearch1, @NonNull TextView tvSearch2, @NonNull TextView tvVoice) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.icDirections = icDirections;
    this.icHeader = icHeader;
    this.icMic = icMic;
    this.icSearch = icSearch;
    this.scroll = scroll;
    this.tvDirections1 = tvDirections1;
    this.tvDirections2 = tvDirections2;
    this.tvSearch1 = tvSearch1;
    this.tvSearch2 = tvSearch2;
    this.tvVoice = tvVoice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChinaSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChinaSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, root is always the inflated layout rather than the parent, which
    // bind needs to cast it to ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_china_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChinaSplashBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup so that, on a break, id still identifies the missing
    // view; lookups run in declaration order, so btn_ok is checked first and tv_voice last.
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.ic_directions;
      AppCompatImageView icDirections = ViewBindings.findChildViewById(rootView, id);
      if (icDirections == null) {
        break missingId;
      }

      id = R.id.ic_header;
      AppCompatImageView icHeader = ViewBindings.findChildViewById(rootView, id);
      if (icHeader == null) {
        break missingId;
      }

      id = R.id.ic_mic;
      AppCompatImageView icMic = ViewBindings.findChildViewById(rootView, id);
      if (icMic == null) {
        break missingId;
      }

      id = R.id.ic_search;
      AppCompatImageView icSearch = ViewBindings.findChildViewById(rootView, id);
      if (icSearch == null) {
        break missingId;
      }

      // A layout variant without this view fails here, and the exception names the scroll ID.
      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.tv_directions_1;
      TextView tvDirections1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDirections1 == null) {
        break missingId;
      }

      id = R.id.tv_directions_2;
      TextView tvDirections2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDirections2 == null) {
        break missingId;
      }

      id = R.id.tv_search_1;
      TextView tvSearch1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch1 == null) {
        break missingId;
      }

      id = R.id.tv_search_2;
      TextView tvSearch2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch2 == null) {
        break missingId;
      }

      id = R.id.tv_voice;
      TextView tvVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvVoice == null) {
        break missingId;
      }

      // All eleven lookups passed, so every field holds a non-null view as its @NonNull annotation
      // states.
      return new ActivityChinaSplashBinding((ConstraintLayout) rootView, btnOk, icDirections,
          icHeader, icMic, icSearch, scroll, tvDirections1, tvDirections2, tvSearch1, tvSearch2,
          tvVoice);
    }
    // The resolved name follows the fixed prefix, so the text reads Missing required view with ID:
    // followed by the package:type/entry name of the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
