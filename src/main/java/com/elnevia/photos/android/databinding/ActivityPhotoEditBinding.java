/*
 * Holds typed references to every view in the photo edit screen's layout, so callers use fields
 * instead of repeated id lookups. Either inflate method builds the layout and passes its root to
 * bind, and bind can also wrap a root that already exists. bind fails fast with a
 * NullPointerException naming the first absent view, so every built instance has all fields set.
 * Two fields are bindings of included layouts, and rootLayout is the root itself.
 */
package com.elnevia.photos.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.movabletagview.resizable.ResizableLayoutView;
import com.elnevia.photos.android.R;
import com.elnevia.photos.android.view.colorpicker.ColorPickerViewNew;

public final class ActivityPhotoEditBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; rootLayout refers to this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionLayout;

  @NonNull
  public final ImageView annotationPickerButton;

  /**
   * Binding of an included layout, built from the view with that id rather than a plain view
   * reference.
   */
  @NonNull
  public final AnnotationPickerContentBinding annotationPickerContent;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final ImageView colorPaletteButton;

  @NonNull
  public final ColorPickerViewNew colorPickerViewNew;

  @NonNull
  public final ImageView cropButton;

  @NonNull
  public final ImageView downloadButton;

  @NonNull
  public final ImageView photoEditPictureImageView;

  @NonNull
  public final ResizableLayoutView resizableLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView shareButton;

  /**
   * Also a nested binding, for the included tip layout.
   */
  @NonNull
  public final TipContentBinding startTipLayout;

  @NonNull
  public final ImageView w3wPinButton;

  /**
   * Private, because only bind calls it, after every required view was found.
   */
  private ActivityPhotoEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionLayout, @NonNull ImageView annotationPickerButton,
      @NonNull AnnotationPickerContentBinding annotationPickerContent,
      @NonNull TextView closeButton, @NonNull ImageView colorPaletteButton,
      @NonNull ColorPickerViewNew colorPickerViewNew, @NonNull ImageView cropButton,
      @NonNull ImageView downloadButton, @NonNull ImageView photoEditPictureImageView,
      @NonNull ResizableLayoutView resizableLayout, @NonNull ConstraintLayout rootLayout,
      @NonNull ImageView shareButton, @NonNull TipContentBinding startTipLayout,
      @NonNull ImageView w3wPinButton) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.annotationPickerButton = annotationPickerButton;
    this.annotationPickerContent = annotationPickerContent;
    this.closeButton = closeButton;
    this.colorPaletteButton = colorPaletteButton;
    this.colorPickerViewNew = colorPickerViewNew;
    this.cropButton = cropButton;
    this.downloadButton = downloadButton;
    this.photoEditPictureImageView = photoEditPictureImageView;
    this.resizableLayout = resizableLayout;
    this.rootLayout = rootLayout;
    this.shareButton = shareButton;
    this.startTipLayout = startTipLayout;
    this.w3wPinButton = w3wPinButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is done by hand next, so a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_photo_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child by id in field order. The first null breaks out of the labelled
   * block with id still naming that view, and the code after the block turns the id into a
   * resource name for the exception.
   */
  @NonNull
  public static ActivityPhotoEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.actionLayout;
      ConstraintLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.annotationPickerButton;
      ImageView annotationPickerButton = ViewBindings.findChildViewById(rootView, id);
      if (annotationPickerButton == null) {
        break missingId;
      }

      id = R.id.annotationPickerContent;
      // Looked up as a plain View, then wrapped by the nested binding's bind.
      View annotationPickerContent = ViewBindings.findChildViewById(rootView, id);
      if (annotationPickerContent == null) {
        break missingId;
      }
      // The nested binding is built at once, before the remaining lookups run.
      AnnotationPickerContentBinding binding_annotationPickerContent = AnnotationPickerContentBinding.bind(annotationPickerContent);

      id = R.id.closeButton;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.colorPaletteButton;
      ImageView colorPaletteButton = ViewBindings.findChildViewById(rootView, id);
      if (colorPaletteButton == null) {
        break missingId;
      }

      id = R.id.colorPickerViewNew;
      ColorPickerViewNew colorPickerViewNew = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerViewNew == null) {
        break missingId;
      }

      id = R.id.cropButton;
      ImageView cropButton = ViewBindings.findChildViewById(rootView, id);
      if (cropButton == null) {
        break missingId;
      }

      id = R.id.downloadButton;
      ImageView downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.photoEditPictureImageView;
      ImageView photoEditPictureImageView = ViewBindings.findChildViewById(rootView, id);
      if (photoEditPictureImageView == null) {
        break missingId;
      }

      id = R.id.resizableLayout;
      ResizableLayoutView resizableLayout = ViewBindings.findChildViewById(rootView, id);
      if (resizableLayout == null) {
        break missingId;
      }

      // Not looked up, because the root itself serves as rootLayout; a root that is not a
      // ConstraintLayout fails here with ClassCastException instead of the missing-view exception.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.shareButton;
      ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.startTipLayout;
      View startTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (startTipLayout == null) {
        break missingId;
      }
      TipContentBinding binding_startTipLayout = TipContentBinding.bind(startTipLayout);

      id = R.id.w3wPinButton;
      ImageView w3wPinButton = ViewBindings.findChildViewById(rootView, id);
      if (w3wPinButton == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned views.
      return new ActivityPhotoEditBinding((ConstraintLayout) rootView, actionLayout,
          annotationPickerButton, binding_annotationPickerContent, closeButton, colorPaletteButton,
          colorPickerViewNew, cropButton, downloadButton, photoEditPictureImageView,
          resizableLayout, rootLayout, shareButton, binding_startTipLayout, w3wPinButton);
    }
    // Example: if cropButton is absent, id was last set to R.id.cropButton, so the message ends
    // with that view's resource name, in package:id/cropButton form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
