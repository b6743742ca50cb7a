/*
 * Holds typed references to the views of the activity_view_shared_list layout, whose root is a
 * FrameLayout. inflate creates the tree and passes it to bind. bind checks every required child in
 * field order, wraps the included loading overlay in LayoutLoadingOverlayBinding and calls the
 * private constructor only when nothing is missing. A missing view ends binding with a
 * NullPointerException naming the first absent id, so a constructed instance always has every
 * field set.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;
import com.elnevia.android.ui.shared.MergeConfirmationLayout;
import com.elnevia.android.utils.ui.OfflinePopupLayout;

public final class ActivityViewSharedListBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; its FrameLayout type comes from the cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final OfflinePopupLayout offlineLayout;

  @NonNull
  public final TextView sharedListAddListButton;

  @NonNull
  public final TextView sharedListCreateCopyListButton;

  @NonNull
  public final TextView sharedListDescriptionTextView;

  @NonNull
  public final FrameLayout sharedListErrorLayout;

  @NonNull
  public final TextView sharedListErrorMessageTextView;

  /**
   * A FragmentContainerView hosts a fragment; this binding holds only the container view, not the
   * fragment placed in it.
   */
  @NonNull
  public final FragmentContainerView sharedListFragment;

  /**
   * Nested binding for the included loading overlay, built in bind from the raw view found under
   * R.id.sharedListLoadingLayout.
   */
  @NonNull
  public final LayoutLoadingOverlayBinding sharedListLoadingLayout;

  @NonNull
  public final TextView sharedListMapViewTextView;

  @NonNull
  public final MergeConfirmationLayout sharedListMergeConfirmationLayout;

  @NonNull
  public final TextView sharedListSaveListButton;

  @NonNull
  public final TextView sharedListTitleTextView;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View toolbar;

  /**
   * Called only from bind once every lookup succeeded; each argument is stored unchanged in the
   * field of the same name.
   */
  private ActivityViewSharedListBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout buttonsContainer, @NonNull ConstraintLayout headerLayout,
      @NonNull OfflinePopupLayout offlineLayout, @NonNull TextView sharedListAddListButton,
      @NonNull TextView sharedListCreateCopyListButton,
      @NonNull TextView sharedListDescriptionTextView, @NonNull FrameLayout sharedListErrorLayout,
      @NonNull TextView sharedListErrorMessageTextView,
      @NonNull FragmentContainerView sharedListFragment,
      @NonNull LayoutLoadingOverlayBinding sharedListLoadingLayout,
      @NonNull TextView sharedListMapViewTextView,
      @NonNull MergeConfirmationLayout sharedListMergeConfirmationLayout,
      @NonNull TextView sharedListSaveListButton, @NonNull TextView sharedListTitleTextView,
      @NonNull View toolbar) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.headerLayout = headerLayout;
    this.offlineLayout = offlineLayout;
    this.sharedListAddListButton = sharedListAddListButton;
    this.sharedListCreateCopyListButton = sharedListCreateCopyListButton;
    this.sharedListDescriptionTextView = sharedListDescriptionTextView;
    this.sharedListErrorLayout = sharedListErrorLayout;
    this.sharedListErrorMessageTextView = sharedListErrorMessageTextView;
    this.sharedListFragment = sharedListFragment;
    this.sharedListLoadingLayout = sharedListLoadingLayout;
    this.sharedListMapViewTextView = sharedListMapViewTextView;
    this.sharedListMergeConfirmationLayout = sharedListMergeConfirmationLayout;
    this.sharedListSaveListButton = sharedListSaveListButton;
    this.sharedListTitleTextView = sharedListTitleTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root detached and without parent-derived layout params.
   */
  @NonNull
  public static ActivityViewSharedListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater so parent only shapes the root's layout params, then adds the
   * root itself when attachToParent is true; that case needs a non-null parent.
   */
  @NonNull
  public static ActivityViewSharedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_view_shared_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the fifteen child ids in field order and returns a binding once all are present.
   * Example: with sharedListErrorLayout and toolbar both absent, the first six lookups pass, the
   * seventh breaks out, and the message names only sharedListErrorLayout.
   */
  @NonNull
  public static ActivityViewSharedListBinding bind(@NonNull View rootView) {
    // The first missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The id is buttons_container while the field is buttonsContainer; this lookup is the only
      // place the two names meet.
      id = R.id.buttons_container;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.offlineLayout;
      OfflinePopupLayout offlineLayout = ViewBindings.findChildViewById(rootView, id);
      if (offlineLayout == null) {
        break missingId;
      }

      id = R.id.sharedListAddListButton;
      // The generic lookup is cast to TextView, so a view of another type under this id raises
      // ClassCastException here rather than the missing-view error.
      TextView sharedListAddListButton = ViewBindings.findChildViewById(rootView, id);
      if (sharedListAddListButton == null) {
        break missingId;
      }

      id = R.id.sharedListCreateCopyListButton;
      TextView sharedListCreateCopyListButton = ViewBindings.findChildViewById(rootView, id);
      if (sharedListCreateCopyListButton == null) {
        break missingId;
      }

      id = R.id.sharedListDescriptionTextView;
      TextView sharedListDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (sharedListDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.sharedListErrorLayout;
      FrameLayout sharedListErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (sharedListErrorLayout == null) {
        break missingId;
      }

      id = R.id.sharedListErrorMessageTextView;
      TextView sharedListErrorMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (sharedListErrorMessageTextView == null) {
        break missingId;
      }

      id = R.id.sharedListFragment;
      FragmentContainerView sharedListFragment = ViewBindings.findChildViewById(rootView, id);
      if (sharedListFragment == null) {
        break missingId;
      }

      id = R.id.sharedListLoadingLayout;
      // Found as a plain View, then wrapped by LayoutLoadingOverlayBinding.bind; an exception from
      // that nested bind propagates directly instead of taking this method's missingId path.
      View sharedListLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (sharedListLoadingLayout == null) {
        break missingId;
      }
      LayoutLoadingOverlayBinding binding_sharedListLoadingLayout = LayoutLoadingOverlayBinding.bind(sharedListLoadingLayout);

      id = R.id.sharedListMapViewTextView;
      TextView sharedListMapViewTextView = ViewBindings.findChildViewById(rootView, id);
      if (sharedListMapViewTextView == null) {
        break missingId;
      }

      id = R.id.sharedListMergeConfirmationLayout;
      MergeConfirmationLayout sharedListMergeConfirmationLayout = ViewBindings.findChildViewById(rootView, id);
      if (sharedListMergeConfirmationLayout == null) {
        break missingId;
      }

      id = R.id.sharedListSaveListButton;
      TextView sharedListSaveListButton = ViewBindings.findChildViewById(rootView, id);
      if (sharedListSaveListButton == null) {
        break missingId;
      }

      id = R.id.sharedListTitleTextView;
      TextView sharedListTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (sharedListTitleTextView == null) {
        break missingId;
      }

      // The lookup type is plain View, matching the field, so a view of any type with this id
      // satisfies it.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when no break fired; the nested overlay binding replaces its raw view in the
      // argument list.
      return new ActivityViewSharedListBinding((FrameLayout) rootView, buttonsContainer,
          headerLayout, offlineLayout, sharedListAddListButton, sharedListCreateCopyListButton,
          sharedListDescriptionTextView, sharedListErrorLayout, sharedListErrorMessageTextView,
          sharedListFragment, binding_sharedListLoadingLayout, sharedListMapViewTextView,
          sharedListMergeConfirmationLayout, sharedListSaveListButton, sharedListTitleTextView,
          toolbar);
    }
    // Resolves the failing id to its full resource name for the message, so the exception reports
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
