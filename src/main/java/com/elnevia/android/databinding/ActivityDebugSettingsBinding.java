/*
 * Binds the views of the activity_debug_settings layout to typed, non-null fields, so callers
 * reach them without repeated lookups. Both inflate overloads build the view tree from
 * R.layout.activity_debug_settings and pass its root to bind. bind finds each of the twelve child
 * views by id in a fixed order and hands them all to the private constructor. Every field is final
 * and set once, so the binding does not change after it is built. If any required id is absent,
 * bind throws a NullPointerException naming that id rather than returning a binding with a null
 * field.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.elnevia.android.R;
import com.fenrera.resources.widget.CheckableImageView;

public final class ActivityDebugSettingsBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; it is the same object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioGroup apiCheckView;

  @NonNull
  public final RelativeLayout apiView;

  @NonNull
  public final TextInputEditText appVersionEditText;

  @NonNull
  public final TextInputEditText coreVersionEditText;

  @NonNull
  public final TextInputLayout coreVersionTextInputLayout;

  @NonNull
  public final RadioButton devButton;

  @NonNull
  public final CheckableImageView overrideCoreVersionCheckView;

  @NonNull
  public final RadioButton preprodButton;

  @NonNull
  public final RadioButton prodButton;

  /**
   * Typed only as View, so a caller that needs a narrower type must cast it.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView tvOverrideCoreVersion;

  @NonNull
  public final TextInputLayout w3wDataVersionTextInputLayout;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument reaches here
   * as null.
   */
  private ActivityDebugSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioGroup apiCheckView, @NonNull RelativeLayout apiView,
      @NonNull TextInputEditText appVersionEditText,
      @NonNull TextInputEditText coreVersionEditText,
      @NonNull TextInputLayout coreVersionTextInputLayout, @NonNull RadioButton devButton,
      @NonNull CheckableImageView overrideCoreVersionCheckView, @NonNull RadioButton preprodButton,
      @NonNull RadioButton prodButton, @NonNull View toolbar, @NonNull TextView tvOverrideCoreVersion,
      @NonNull TextInputLayout w3wDataVersionTextInputLayout) {
    this.rootView = rootView;
    this.apiCheckView = apiCheckView;
    this.apiView = apiView;
    this.appVersionEditText = appVersionEditText;
    this.coreVersionEditText = coreVersionEditText;
    this.coreVersionTextInputLayout = coreVersionTextInputLayout;
    this.devButton = devButton;
    this.overrideCoreVersionCheckView = overrideCoreVersionCheckView;
    this.preprodButton = preprodButton;
    this.prodButton = prodButton;
    this.toolbar = toolbar;
    this.tvOverrideCoreVersion = tvOverrideCoreVersion;
    this.w3wDataVersionTextInputLayout = w3wDataVersionTextInputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root takes no layout params from a container and stays detached.
   */
  @NonNull
  public static ActivityDebugSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so parent only supplies layout params and
    // attaching is done by addView below when asked. Passing attachToParent true with a null
    // parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_debug_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugSettingsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is assigned before each lookup, so a break leaves it holding the id of the view just
    // found missing. The block can only end by that break or by the return, which is why the throw
    // below needs no condition.
    missingId: {
      id = R.id.apiCheckView;
      RadioGroup apiCheckView = ViewBindings.findChildViewById(rootView, id);
      if (apiCheckView == null) {
        break missingId;
      }

      id = R.id.apiView;
      RelativeLayout apiView = ViewBindings.findChildViewById(rootView, id);
      if (apiView == null) {
        break missingId;
      }

      id = R.id.appVersionEditText;
      TextInputEditText appVersionEditText = ViewBindings.findChildViewById(rootView, id);
      if (appVersionEditText == null) {
        break missingId;
      }

      id = R.id.coreVersionEditText;
      TextInputEditText coreVersionEditText = ViewBindings.findChildViewById(rootView, id);
      if (coreVersionEditText == null) {
        break missingId;
      }

      id = R.id.coreVersionTextInputLayout;
      TextInputLayout coreVersionTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (coreVersionTextInputLayout == null) {
        break missingId;
      }

      id = R.id.devButton;
      RadioButton devButton = ViewBindings.findChildViewById(rootView, id);
      if (devButton == null) {
        break missingId;
      }

      id = R.id.overrideCoreVersionCheckView;
      CheckableImageView overrideCoreVersionCheckView = ViewBindings.findChildViewById(rootView, id);
      if (overrideCoreVersionCheckView == null) {
        break missingId;
      }

      id = R.id.preprodButton;
      RadioButton preprodButton = ViewBindings.findChildViewById(rootView, id);
      if (preprodButton == null) {
        break missingId;
      }

      id = R.id.prodButton;
      RadioButton prodButton = ViewBindings.findChildViewById(rootView, id);
      if (prodButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvOverrideCoreVersion;
      TextView tvOverrideCoreVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvOverrideCoreVersion == null) {
        break missingId;
      }

      id = R.id.w3wDataVersionTextInputLayout;
      TextInputLayout w3wDataVersionTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (w3wDataVersionTextInputLayout == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type ends in
      // ClassCastException here, and only after all twelve lookups have passed.
      return new ActivityDebugSettingsBinding((ConstraintLayout) rootView, apiCheckView, apiView,
          appVersionEditText, coreVersionEditText, coreVersionTextInputLayout, devButton,
          overrideCoreVersionCheckView, preprodButton, prodButton, toolbar, tvOverrideCoreVersion,
          w3wDataVersionTextInputLayout);
    }
    // For example, if devButton were absent, the first five lookups succeed, id holds
    // R.id.devButton at the break, and getResourceName turns it into the package:type/entry name
    // that ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
