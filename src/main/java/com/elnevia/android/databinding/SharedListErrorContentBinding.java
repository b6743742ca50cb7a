/*
 * Binds the shared_list_error_content layout, which is inflated straight into a caller's parent
 * rather than under a root of its own. inflate attaches the layout's views to that parent and then
 * binds the parent, so getRoot returns the caller's view. bind looks up five children by id in a
 * fixed order and returns the binding only when all of them are found. Otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;

public final class SharedListErrorContentBinding implements ViewBinding {
  /**
   * Holds the view that bind searched. Under inflate this is the caller's parent, not a view built
   * from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View sharedListErrorBackground;

  @NonNull
  public final ConstraintLayout sharedListErrorBottomLayout;

  @NonNull
  public final Button sharedListErrorCloseButton;

  @NonNull
  public final TextView sharedListErrorLayoutDetailsTextView;

  @NonNull
  public final TextView sharedListErrorLayoutTitleTextView;

  private SharedListErrorContentBinding(@NonNull View rootView,
      @NonNull View sharedListErrorBackground,
      @NonNull ConstraintLayout sharedListErrorBottomLayout,
      @NonNull Button sharedListErrorCloseButton,
      @NonNull TextView sharedListErrorLayoutDetailsTextView,
      @NonNull TextView sharedListErrorLayoutTitleTextView) {
    this.rootView = rootView;
    this.sharedListErrorBackground = sharedListErrorBackground;
    this.sharedListErrorBottomLayout = sharedListErrorBottomLayout;
    this.sharedListErrorCloseButton = sharedListErrorCloseButton;
    this.sharedListErrorLayoutDetailsTextView = sharedListErrorLayoutDetailsTextView;
    this.sharedListErrorLayoutTitleTextView = sharedListErrorLayoutTitleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SharedListErrorContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent throws a NullPointerException with message "parent" before anything is
    // inflated, because the annotation does not stop a null at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, inflate attaches the views to parent, which is what
    // lets bind find them as parent's children.
    inflater.inflate(R.layout.shared_list_error_content, parent);
    return bind(parent);
  }

  @NonNull
  public static SharedListErrorContentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.sharedListErrorBackground;
      // findChildViewById returns null if no child carries the id, and that null check exits the
      // block with id left naming this view.
      View sharedListErrorBackground = ViewBindings.findChildViewById(rootView, id);
      if (sharedListErrorBackground == null) {
        break missingId;
      }

      id = R.id.sharedListErrorBottomLayout;
      ConstraintLayout sharedListErrorBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (sharedListErrorBottomLayout == null) {
        break missingId;
      }

      id = R.id.sharedListErrorCloseButton;
      Button sharedListErrorCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (sharedListErrorCloseButton == null) {
        break missingId;
      }

      id = R.id.sharedListErrorLayoutDetailsTextView;
      TextView sharedListErrorLayoutDetailsTextView = ViewBindings.findChildViewById(rootView, id);
      if (sharedListErrorLayoutDetailsTextView == null) {
        break missingId;
      }

      id = R.id.sharedListErrorLayoutTitleTextView;
      TextView sharedListErrorLayoutTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (sharedListErrorLayoutTitleTextView == null) {
        break missingId;
      }

      return new SharedListErrorContentBinding(rootView, sharedListErrorBackground,
          sharedListErrorBottomLayout, sharedListErrorCloseButton,
          sharedListErrorLayoutDetailsTextView, sharedListErrorLayoutTitleTextView);
    }
    // Example: if only sharedListErrorCloseButton is missing, id still holds its value here, and
    // the message ends with its resource name in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
