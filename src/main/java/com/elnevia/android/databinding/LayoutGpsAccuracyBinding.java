/*
 * Binds the layout_gps_accuracy layout inside a ConstraintLayout root. It exposes an accuracy text
 * view, a close button, a scroll view, three expandView text views and three subItem text views.
 * The inflate overloads inflate the layout detached, attach it when asked, and then call bind.
 * bind resolves the nine children in declaration order, and it builds the binding only if all of
 * them are found. Otherwise it throws with the resource name of the first one missing.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;

public final class LayoutGpsAccuracyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView accuracyTextView;

  @NonNull
  public final ImageView closeButton;

  /**
   * Held directly so callers can scroll or measure it; the text views may sit inside it in the
   * layout.
   */
  @NonNull
  public final ScrollView expandListScrollView;

  @NonNull
  public final TextView expandView1;

  @NonNull
  public final TextView expandView2;

  @NonNull
  public final TextView expandView3;

  @NonNull
  public final TextView subItem1;

  @NonNull
  public final TextView subItem2;

  @NonNull
  public final TextView subItem3;

  private LayoutGpsAccuracyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView accuracyTextView, @NonNull ImageView closeButton,
      @NonNull ScrollView expandListScrollView, @NonNull TextView expandView1,
      @NonNull TextView expandView2, @NonNull TextView expandView3, @NonNull TextView subItem1,
      @NonNull TextView subItem2, @NonNull TextView subItem3) {
    this.rootView = rootView;
    this.accuracyTextView = accuracyTextView;
    this.closeButton = closeButton;
    this.expandListScrollView = expandListScrollView;
    this.expandView1 = expandView1;
    this.expandView2 = expandView2;
    this.expandView3 = expandView3;
    this.subItem1 = subItem1;
    this.subItem2 = subItem2;
    this.subItem3 = subItem3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGpsAccuracyBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the view is unattached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGpsAccuracyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the parent only supplies layout params.
    View root = inflater.inflate(R.layout.layout_gps_accuracy, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGpsAccuracyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The order matters only for error messages. For example, with expandView2 and subItem3 both
    // absent, the break happens at expandView2 and only that id is reported.
    missingId: {
      id = R.id.accuracyTextView;
      AppCompatTextView accuracyTextView = ViewBindings.findChildViewById(rootView, id);
      if (accuracyTextView == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.expandListScrollView;
      ScrollView expandListScrollView = ViewBindings.findChildViewById(rootView, id);
      if (expandListScrollView == null) {
        break missingId;
      }

      // expandView1 to expandView3 and subItem1 to subItem3 are matched by their exact ids;
      // renaming any of them in the layout breaks this lookup at runtime, not at build time.
      id = R.id.expandView1;
      TextView expandView1 = ViewBindings.findChildViewById(rootView, id);
      if (expandView1 == null) {
        break missingId;
      }

      id = R.id.expandView2;
      TextView expandView2 = ViewBindings.findChildViewById(rootView, id);
      if (expandView2 == null) {
        break missingId;
      }

      id = R.id.expandView3;
      TextView expandView3 = ViewBindings.findChildViewById(rootView, id);
      if (expandView3 == null) {
        break missingId;
      }

      id = R.id.subItem1;
      TextView subItem1 = ViewBindings.findChildViewById(rootView, id);
      if (subItem1 == null) {
        break missingId;
      }

      id = R.id.subItem2;
      TextView subItem2 = ViewBindings.findChildViewById(rootView, id);
      if (subItem2 == null) {
        break missingId;
      }

      id = R.id.subItem3;
      TextView subItem3 = ViewBindings.findChildViewById(rootView, id);
      if (subItem3 == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a missing child is always reported before a
      // wrong root type would cause a ClassCastException.
      return new LayoutGpsAccuracyBinding((ConstraintLayout) rootView, accuracyTextView, closeButton, expandListScrollView, expandView1, expandView2, expandView3, subItem1, subItem2, subItem3);
    }
    // getResourceName gives the package:type/entry form of the failing id, for example a name
    // ending in id/closeButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
