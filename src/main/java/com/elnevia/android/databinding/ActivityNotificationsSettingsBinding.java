/*
 * Wraps the notifications settings layout, whose root is a LinearLayout: inflate builds the view
 * tree and passes its root to bind, which finds the seven required children by id and stores them
 * in public final fields. The lookups run in a fixed order, and the first one that comes back null
 * ends the search with a NullPointerException naming that id. The only return sits after every
 * check, so no partial binding is returned.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;
import com.fenrera.resources.widget.CustomTextView;

public final class ActivityNotificationsSettingsBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView blockedUsersView;

  @NonNull
  public final SwitchCompat invitesInAppNotificationsSwitch;

  @NonNull
  public final SwitchCompat invitesPushAppNotificationsSwitch;

  @NonNull
  public final CustomTextView openNotificationSettingsView;

  @NonNull
  public final SwitchCompat requestsInAppNotificationsSwitch;

  @NonNull
  public final SwitchCompat requestsPushAppNotificationsSwitch;

  @NonNull
  public final View toolbar;

  /**
   * Only bind calls this, after all seven views are known to be non-null.
   */
  private ActivityNotificationsSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView blockedUsersView,
      @NonNull SwitchCompat invitesInAppNotificationsSwitch,
      @NonNull SwitchCompat invitesPushAppNotificationsSwitch,
      @NonNull CustomTextView openNotificationSettingsView,
      @NonNull SwitchCompat requestsInAppNotificationsSwitch,
      @NonNull SwitchCompat requestsPushAppNotificationsSwitch, @NonNull View toolbar) {
    this.rootView = rootView;
    this.blockedUsersView = blockedUsersView;
    this.invitesInAppNotificationsSwitch = invitesInAppNotificationsSwitch;
    this.invitesPushAppNotificationsSwitch = invitesPushAppNotificationsSwitch;
    this.openNotificationSettingsView = openNotificationSettingsView;
    this.requestsInAppNotificationsSwitch = requestsInAppNotificationsSwitch;
    this.requestsPushAppNotificationsSwitch = requestsPushAppNotificationsSwitch;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the call returns the inflated root itself; attaching, if
    // asked, is done afterwards with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_notifications_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every layout built here passes through bind, so inflate fails in the same way as bind when
    // the layout lacks a view.
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationsSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if blockedUsersView and both invites switches exist but
    // openNotificationSettingsView does not, id is R.id.openNotificationSettingsView at the break
    // and the remaining three lookups are skipped.
    missingId: {
      id = R.id.blockedUsersView;
      CustomTextView blockedUsersView = ViewBindings.findChildViewById(rootView, id);
      if (blockedUsersView == null) {
        break missingId;
      }

      id = R.id.invitesInAppNotificationsSwitch;
      SwitchCompat invitesInAppNotificationsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (invitesInAppNotificationsSwitch == null) {
        break missingId;
      }

      id = R.id.invitesPushAppNotificationsSwitch;
      SwitchCompat invitesPushAppNotificationsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (invitesPushAppNotificationsSwitch == null) {
        break missingId;
      }

      id = R.id.openNotificationSettingsView;
      CustomTextView openNotificationSettingsView = ViewBindings.findChildViewById(rootView, id);
      if (openNotificationSettingsView == null) {
        break missingId;
      }

      id = R.id.requestsInAppNotificationsSwitch;
      SwitchCompat requestsInAppNotificationsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (requestsInAppNotificationsSwitch == null) {
        break missingId;
      }

      id = R.id.requestsPushAppNotificationsSwitch;
      SwitchCompat requestsPushAppNotificationsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (requestsPushAppNotificationsSwitch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityNotificationsSettingsBinding((LinearLayout) rootView, blockedUsersView,
          invitesInAppNotificationsSwitch, invitesPushAppNotificationsSwitch,
          openNotificationSettingsView, requestsInAppNotificationsSwitch,
          requestsPushAppNotificationsSwitch, toolbar);
    }
    // getResourceName gives the id's full name, so the message is readable instead of a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
