/*
 * Binds the pending lists request bottom sheet: the root LinearLayout doubles as the sheet, and
 * bind finds a block CustomTextView and a transparent view beneath it. inflate builds the view
 * detached and attaches it only when asked.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;
import com.fenrera.resources.widget.CustomTextView;

public final class PendingListsRequestBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView pendingListsRequestBlockView;

  @NonNull
  public final LinearLayout requestBottomSheet;

  @NonNull
  public final View requestTransparentView;

  private PendingListsRequestBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView pendingListsRequestBlockView,
      @NonNull LinearLayout requestBottomSheet, @NonNull View requestTransparentView) {
    this.rootView = rootView;
    this.pendingListsRequestBlockView = pendingListsRequestBlockView;
    this.requestBottomSheet = requestBottomSheet;
    this.requestTransparentView = requestTransparentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PendingListsRequestBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PendingListsRequestBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent's layout params apply; with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.pending_lists_request_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PendingListsRequestBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If this lookup fails, the error is thrown before the root is cast, so a missing view is
      // reported ahead of a wrong root type.
      CustomTextView pendingListsRequestBlockView = ViewBindings.findChildViewById(rootView, R.id.pendingListsRequestBlockView);
      if (pendingListsRequestBlockView == null) {
        id = R.id.pendingListsRequestBlockView;
        break missingId;
      }
      // The sheet is the root itself, which child lookups never return; the cast fails with
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout requestBottomSheet = (LinearLayout) rootView;

      View requestTransparentView = ViewBindings.findChildViewById(rootView, R.id.requestTransparentView);
      if (requestTransparentView == null) {
        id = R.id.requestTransparentView;
        break missingId;
      }
      // The root is passed twice, once as the root and once as requestBottomSheet.
      return new PendingListsRequestBottomSheetBinding((LinearLayout) rootView,
          pendingListsRequestBlockView, requestBottomSheet, requestTransparentView);
    }
    // Only a break reaches here, with id set to the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
