/*
 * Binds the w3w_data_download_fragment layout to fields for a description text view, a title text
 * view and a retry button. Unlike the bindings that inflate straight into a parent, inflate here
 * creates a standalone root. The one-argument form inflates with no parent, and the three-argument
 * form can add the new root to a parent. Both routes end in bind, which finds the three views or
 * throws, naming the first one missing.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;
import com.fenrera.resources.widget.CenteredImageTextButton;

public final class W3wDataDownloadFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView bottomTextDescriptionView;

  @NonNull
  public final AppCompatTextView bottomTextTitleView;

  @NonNull
  public final CenteredImageTextButton btnRetryDownload;

  private W3wDataDownloadFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView bottomTextDescriptionView,
      @NonNull AppCompatTextView bottomTextTitleView,
      @NonNull CenteredImageTextButton btnRetryDownload) {
    this.rootView = rootView;
    this.bottomTextDescriptionView = bottomTextDescriptionView;
    this.bottomTextTitleView = bottomTextTitleView;
    this.btnRetryDownload = btnRetryDownload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static W3wDataDownloadFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static W3wDataDownloadFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params for the root while
    // leaving attachment to the flag below; the returned view is the layout's own root.
    View root = inflater.inflate(R.layout.w3w_data_download_fragment, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static W3wDataDownloadFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks to the throw below, with id set to that view's id; success returns
    // from inside the block.
    missingId: {
      id = R.id.bottomTextDescriptionView;
      AppCompatTextView bottomTextDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (bottomTextDescriptionView == null) {
        break missingId;
      }

      id = R.id.bottomTextTitleView;
      AppCompatTextView bottomTextTitleView = ViewBindings.findChildViewById(rootView, id);
      if (bottomTextTitleView == null) {
        break missingId;
      }

      id = R.id.btnRetryDownload;
      CenteredImageTextButton btnRetryDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnRetryDownload == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; any other root fails here with
      // ClassCastException even when all three children were found.
      return new W3wDataDownloadFragmentBinding((ConstraintLayout) rootView,
          bottomTextDescriptionView, bottomTextTitleView, btnRetryDownload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
