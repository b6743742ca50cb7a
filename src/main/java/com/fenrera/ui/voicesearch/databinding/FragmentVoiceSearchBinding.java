/*
 * Gives typed access to the fragment_voice_search layout: its CoordinatorLayout root, two
 * children, and an included layout wrapped in its own LayoutVoiceBinding. inflate builds the tree
 * and calls bind, which checks the children in order. Once the included view is found, bind hands
 * it to LayoutVoiceBinding.bind. A missing direct child makes bind throw a NullPointerException
 * naming that id. A missing view inside the included layout surfaces as the same kind of
 * exception, thrown from the nested bind.
 */
package com.fenrera.ui.voicesearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrera.ui.voicesearch.R;

public final class FragmentVoiceSearchBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final View bottomLayoutBg;

  @NonNull
  public final LayoutVoiceBinding voiceAnimLayout;

  private FragmentVoiceSearchBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull View bottomLayoutBg,
      @NonNull LayoutVoiceBinding voiceAnimLayout) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.bottomLayoutBg = bottomLayoutBg;
    this.voiceAnimLayout = voiceAnimLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoiceSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoiceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, so bind receives the
    // CoordinatorLayout rather than the parent.
    View root = inflater.inflate(R.layout.fragment_voice_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoiceSearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bottomLayoutBg;
      View bottomLayoutBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayoutBg == null) {
        break missingId;
      }

      id = R.id.voiceAnimLayout;
      // Looked up as a plain View because the field holds a binding, not the view; the nested bind
      // below wraps it.
      View voiceAnimLayout = ViewBindings.findChildViewById(rootView, id);
      if (voiceAnimLayout == null) {
        break missingId;
      }
      // Runs only after the included view is found, and its own missing-view exception is not
      // caught here.
      LayoutVoiceBinding binding_voiceAnimLayout = LayoutVoiceBinding.bind(voiceAnimLayout);

      // The cast requires the inflated root to be a CoordinatorLayout; any other root type fails
      // with a ClassCastException.
      return new FragmentVoiceSearchBinding((CoordinatorLayout) rootView, bottomLayout,
          bottomLayoutBg, binding_voiceAnimLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
