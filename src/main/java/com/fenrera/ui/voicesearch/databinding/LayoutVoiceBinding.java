/*
 * Wraps the layout_voice layout, whose ConstraintLayout root must contain one VoicePulseLayout
 * child. Only bind builds an instance: it looks that child up by id and either returns the binding
 * or throws a NullPointerException naming the missing id. FragmentVoiceSearchBinding calls bind on
 * its included view, so a failure here ends that binding too.
 */
package com.fenrera.ui.voicesearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.ui.voicesearch.voiceanim.VoicePulseLayout;
import com.fenrera.ui.voicesearch.R;

public final class LayoutVoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VoicePulseLayout voicePulseLayout;

  private LayoutVoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull VoicePulseLayout voicePulseLayout) {
    this.rootView = rootView;
    this.voicePulseLayout = voicePulseLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVoiceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // With a single lookup, a break can only mean this view was missing, so id always names it
      // in the message.
      id = R.id.voicePulseLayout;
      VoicePulseLayout voicePulseLayout = ViewBindings.findChildViewById(rootView, id);
      if (voicePulseLayout == null) {
        break missingId;
      }

      // Binding a root that is not a ConstraintLayout fails here with a ClassCastException.
      return new LayoutVoiceBinding((ConstraintLayout) rootView, voicePulseLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
