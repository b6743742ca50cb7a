/*
 * Holds the views of the notification dot layout, which is inflated straight into a required
 * parent, so that parent becomes the binding's root view. bind looks up both child views by ID in
 * order. It fails fast with the resource name of the first one missing.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;

public final class LayoutNotificationDotBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout pendingInvite;

  @NonNull
  public final AppCompatTextView pendingTextView;

  private LayoutNotificationDotBinding(@NonNull View rootView,
      @NonNull RelativeLayout pendingInvite, @NonNull AppCompatTextView pendingTextView) {
    this.rootView = rootView;
    this.pendingInvite = pendingInvite;
    this.pendingTextView = pendingTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotificationDotBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because this layout can only be inflated into a parent. A null parent
    // fails here with a NullPointerException that names it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a parent attaches the layout's views to it, which is why the parent itself is
    // then searched for the child IDs.
    inflater.inflate(R.layout.layout_notification_dot, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutNotificationDotBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pendingInvite;
      RelativeLayout pendingInvite = ViewBindings.findChildViewById(rootView, id);
      if (pendingInvite == null) {
        break missingId;
      }

      id = R.id.pendingTextView;
      AppCompatTextView pendingTextView = ViewBindings.findChildViewById(rootView, id);
      if (pendingTextView == null) {
        break missingId;
      }

      return new LayoutNotificationDotBinding(rootView, pendingInvite, pendingTextView);
    }
    // id still holds the last ID looked up, which is the one not found. getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
