/*
 * Holds direct references to four views of the language settings layout, each checked once when
 * the binding is created. inflate builds the view tree and hands it to bind. bind looks up each
 * required child by id and, if any is absent, fails with that id's resource name. getRoot returns
 * the outer LinearLayout.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;

public final class ActivityLanguageSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView secondaryLanguageMovedLabel;

  @NonNull
  public final TextView threeWordAddressDefaultLanguage;

  @NonNull
  public final LinearLayout threeWordAddressLanguageView;

  /**
   * Declared as a plain View, so any view type under this id is accepted.
   */
  @NonNull
  public final View toolbar;

  private ActivityLanguageSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView secondaryLanguageMovedLabel,
      @NonNull TextView threeWordAddressDefaultLanguage,
      @NonNull LinearLayout threeWordAddressLanguageView, @NonNull View toolbar) {
    this.rootView = rootView;
    this.secondaryLanguageMovedLabel = secondaryLanguageMovedLabel;
    this.threeWordAddressDefaultLanguage = threeWordAddressDefaultLanguage;
    this.threeWordAddressLanguageView = threeWordAddressLanguageView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root itself only when asked. With attachToParent
    // true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_language_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. Breaking out of this block therefore leaves id
    // holding the first missing view, checked in declaration order.
    missingId: {
      id = R.id.secondaryLanguageMovedLabel;
      TextView secondaryLanguageMovedLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLanguageMovedLabel == null) {
        break missingId;
      }

      id = R.id.threeWordAddressDefaultLanguage;
      TextView threeWordAddressDefaultLanguage = ViewBindings.findChildViewById(rootView, id);
      if (threeWordAddressDefaultLanguage == null) {
        break missingId;
      }

      id = R.id.threeWordAddressLanguageView;
      LinearLayout threeWordAddressLanguageView = ViewBindings.findChildViewById(rootView, id);
      if (threeWordAddressLanguageView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityLanguageSettingsBinding((LinearLayout) rootView,
          secondaryLanguageMovedLabel, threeWordAddressDefaultLanguage,
          threeWordAddressLanguageView, toolbar);
    }
    // Turns the numeric id into its resource name, so the exception message names the view that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
