/*
 * Binds the calibrate_view layout: the root ConstraintLayout, exposed both as the root and as
 * calibrateScreen, plus the children doneBtn and tvNotAsk. inflate creates the tree, adds it to a
 * parent if asked, and binds it. bind throws a NullPointerException naming the first child it
 * cannot find.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;

public final class CalibrateViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Always the same object as rootView, since bind passes the one root for both.
   */
  @NonNull
  public final ConstraintLayout calibrateScreen;

  @NonNull
  public final Button doneBtn;

  @NonNull
  public final TextView tvNotAsk;

  private CalibrateViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout calibrateScreen, @NonNull Button doneBtn,
      @NonNull TextView tvNotAsk) {
    this.rootView = rootView;
    this.calibrateScreen = calibrateScreen;
    this.doneBtn = doneBtn;
    this.tvNotAsk = tvNotAsk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalibrateViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalibrateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; addView below attaches it only when asked, and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.calibrate_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalibrateViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Cast rather than looked up because calibrateScreen is the root; a root of another type
      // throws ClassCastException.
      ConstraintLayout calibrateScreen = (ConstraintLayout) rootView;

      id = R.id.doneBtn;
      Button doneBtn = ViewBindings.findChildViewById(rootView, id);
      if (doneBtn == null) {
        break missingId;
      }

      // Looked up only after doneBtn is found, so if both views are absent the message names
      // doneBtn.
      id = R.id.tvNotAsk;
      TextView tvNotAsk = ViewBindings.findChildViewById(rootView, id);
      if (tvNotAsk == null) {
        break missingId;
      }

      return new CalibrateViewBinding((ConstraintLayout) rootView, calibrateScreen, doneBtn,
          tvNotAsk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
