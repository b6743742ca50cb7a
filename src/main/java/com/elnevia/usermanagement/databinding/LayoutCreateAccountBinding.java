/*
 * Binds layout_create_account, a LinearLayout root holding a Button and a TextView that are both
 * used for sign-up. Each inflate path ends in bind, which finds the two children by ID and only
 * then builds the binding. Because the constructor is private and called only here, a binding
 * never exists with a missing child.
 */
package com.elnevia.usermanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.usermanagement.R;

public final class LayoutCreateAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSignup;

  @NonNull
  public final TextView signupButton;

  private LayoutCreateAccountBinding(@NonNull LinearLayout rootView, @NonNull Button btnSignup,
      @NonNull TextView signupButton) {
    this.rootView = rootView;
    this.btnSignup = btnSignup;
    this.signupButton = signupButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCreateAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCreateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach the root; attachToParent is applied with addView instead,
    // so a true value with a null parent fails there.
    View root = inflater.inflate(R.layout.layout_create_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCreateAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_signup;
      Button btnSignup = ViewBindings.findChildViewById(rootView, id);
      if (btnSignup == null) {
        break missingId;
      }

      id = R.id.signupButton;
      TextView signupButton = ViewBindings.findChildViewById(rootView, id);
      if (signupButton == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a LinearLayout.
      return new LayoutCreateAccountBinding((LinearLayout) rootView, btnSignup, signupButton);
    }
    // id holds whichever lookup failed. For example, if btn_signup is found but signupButton is
    // not, the message names signupButton's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
