/*
 * Holds typed references to the views of the activity_share_list layout, so callers avoid repeated
 * id lookups. Either inflate overload creates the view tree and hands its root to bind. bind looks
 * up each required child by id, wraps the two included bottom sheets in their own binding objects
 * and passes everything to the private constructor. The first absent view stops binding with a
 * NullPointerException naming its resource, so an instance exists only when every required child
 * was found. All fields are final and set once, so each object stays tied to one inflated view
 * tree.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.elnevia.android.R;
import com.elnevia.android.utils.ui.OfflinePopupLayout;
import com.elnevia.android.utils.ui.view.EmailTextInputLayout;
import com.elnevia.android.utils.ui.view.ShareLinkPopupLayout;

public final class ActivityShareListBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot; bind casts it to
   * CoordinatorLayout, so a root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView addedTextView;

  @NonNull
  public final TextView changePermissionTextView;

  @NonNull
  public final ConstraintLayout collaboratorLayout;

  @NonNull
  public final TextView descTextView;

  /**
   * A ConstraintLayout Group draws nothing itself; changing its visibility applies the same
   * visibility to every view it references.
   */
  @NonNull
  public final Group emailGroup;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final EmailTextInputLayout emailLayout;

  @NonNull
  public final ImageView errorImageView;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final ConstraintLayout linkSharingContentLayout;

  @NonNull
  public final OfflinePopupLayout offlineLayout;

  @NonNull
  public final ImageView permissionImageView;

  @NonNull
  public final ConstraintLayout permissionLayout;

  @NonNull
  public final View permissionShadowView;

  @NonNull
  public final TextView permissionTypeTextView;

  @NonNull
  public final ShareLinkPopupLayout popupLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds a binding object rather than a view: bind passes the view found under
   * R.id.removeEmailBottomSheet to RemoveEmailBottomSheetBinding.bind, so that sheet's children
   * are reached through this object.
   */
  @NonNull
  public final RemoveEmailBottomSheetBinding removeEmailBottomSheet;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Button shareButton;

  /**
   * Same arrangement as removeEmailBottomSheet: a nested ShareListBottomSheetBinding built from
   * the view found under R.id.shareListBottomSheet.
   */
  @NonNull
  public final ShareListBottomSheetBinding shareListBottomSheet;

  /**
   * Plain View fields such as this one are matched by id alone, so a view of any type carrying the
   * id satisfies the lookup.
   */
  @NonNull
  public final View shareListOverlayView;

  /**
   * A Guideline is an invisible ConstraintLayout anchor; moving it moves every view constrained to
   * it.
   */
  @NonNull
  public final Guideline titleEndGuideline;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final ImageView toolbarBackIcon;

  @NonNull
  public final ImageView toolbarMenu;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final View underline;

  @NonNull
  public final ConstraintLayout w3wLinkLayout;

  @NonNull
  public final TextView w3wLinkTextView;

  /**
   * Only bind calls this, and only after every lookup succeeded, so no argument arrives null; each
   * argument is stored unchanged in the field of the same name.
   */
  private ActivityShareListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView addedTextView, @NonNull TextView changePermissionTextView,
      @NonNull ConstraintLayout collaboratorLayout, @NonNull TextView descTextView,
      @NonNull Group emailGroup, @NonNull TextInputEditText emailInput,
      @NonNull EmailTextInputLayout emailLayout, @NonNull ImageView errorImageView,
      @NonNull TextView errorTextView, @NonNull ConstraintLayout linkSharingContentLayout,
      @NonNull OfflinePopupLayout offlineLayout, @NonNull ImageView permissionImageView,
      @NonNull ConstraintLayout permissionLayout, @NonNull View permissionShadowView,
      @NonNull TextView permissionTypeTextView, @NonNull ShareLinkPopupLayout popupLayout,
      @NonNull RecyclerView recyclerView,
      @NonNull RemoveEmailBottomSheetBinding removeEmailBottomSheet,
      @NonNull ConstraintLayout rootLayout, @NonNull ScrollView scrollView,
      @NonNull Button shareButton, @NonNull ShareListBottomSheetBinding shareListBottomSheet,
      @NonNull View shareListOverlayView, @NonNull Guideline titleEndGuideline,
      @NonNull ConstraintLayout toolbar, @NonNull ImageView toolbarBackIcon,
      @NonNull ImageView toolbarMenu, @NonNull TextView toolbarTitle, @NonNull View underline,
      @NonNull ConstraintLayout w3wLinkLayout, @NonNull TextView w3wLinkTextView) {
    this.rootView = rootView;
    this.addedTextView = addedTextView;
    this.changePermissionTextView = changePermissionTextView;
    this.collaboratorLayout = collaboratorLayout;
    this.descTextView = descTextView;
    this.emailGroup = emailGroup;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.errorImageView = errorImageView;
    this.errorTextView = errorTextView;
    this.linkSharingContentLayout = linkSharingContentLayout;
    this.offlineLayout = offlineLayout;
    this.permissionImageView = permissionImageView;
    this.permissionLayout = permissionLayout;
    this.permissionShadowView = permissionShadowView;
    this.permissionTypeTextView = permissionTypeTextView;
    this.popupLayout = popupLayout;
    this.recyclerView = recyclerView;
    this.removeEmailBottomSheet = removeEmailBottomSheet;
    this.rootLayout = rootLayout;
    this.scrollView = scrollView;
    this.shareButton = shareButton;
    this.shareListBottomSheet = shareListBottomSheet;
    this.shareListOverlayView = shareListOverlayView;
    this.titleEndGuideline = titleEndGuideline;
    this.toolbar = toolbar;
    this.toolbarBackIcon = toolbarBackIcon;
    this.toolbarMenu = toolbarMenu;
    this.toolbarTitle = toolbarTitle;
    this.underline = underline;
    this.w3wLinkLayout = w3wLinkLayout;
    this.w3wLinkTextView = w3wLinkTextView;
  }

  /**
   * Narrows the interface's View return type to CoordinatorLayout, so callers that need the
   * coordinator get it without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and stays detached
   * until the caller adds it, for example through setContentView.
   */
  @NonNull
  public static ActivityShareListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater even when attachToParent is true, so parent is used only to build
   * the root's layout params; the root is then added by hand and bound. A true attachToParent
   * needs a non-null parent, since addView is called on it.
   */
  @NonNull
  public static ActivityShareListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_share_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the required child ids in field order and builds the binding once all are present.
   * Example: if emailInput and shareButton are both absent, the first five lookups pass,
   * emailInput breaks out, and the exception names only emailInput; shareButton is never checked.
   */
  @NonNull
  public static ActivityShareListBinding bind(@NonNull View rootView) {
    // The first missing child view leaves the block with its id kept for the error message.
    int id;
    // The labeled block ends either in the return at its bottom or in a break, so the code after
    // the block runs only when a lookup failed.
    missingId: {
      id = R.id.addedTextView;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when none carries the id; that null is what triggers the break.
      TextView addedTextView = ViewBindings.findChildViewById(rootView, id);
      if (addedTextView == null) {
        break missingId;
      }

      id = R.id.changePermissionTextView;
      TextView changePermissionTextView = ViewBindings.findChildViewById(rootView, id);
      if (changePermissionTextView == null) {
        break missingId;
      }

      id = R.id.collaboratorLayout;
      ConstraintLayout collaboratorLayout = ViewBindings.findChildViewById(rootView, id);
      if (collaboratorLayout == null) {
        break missingId;
      }

      id = R.id.descTextView;
      TextView descTextView = ViewBindings.findChildViewById(rootView, id);
      if (descTextView == null) {
        break missingId;
      }

      id = R.id.emailGroup;
      Group emailGroup = ViewBindings.findChildViewById(rootView, id);
      if (emailGroup == null) {
        break missingId;
      }

      id = R.id.emailInput;
      // The generic lookup is cast to the declared type, so a view under this id that is not a
      // TextInputEditText raises ClassCastException here instead of taking the missing-view path.
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      EmailTextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.errorImageView;
      ImageView errorImageView = ViewBindings.findChildViewById(rootView, id);
      if (errorImageView == null) {
        break missingId;
      }

      id = R.id.errorTextView;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.linkSharingContentLayout;
      ConstraintLayout linkSharingContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (linkSharingContentLayout == null) {
        break missingId;
      }

      id = R.id.offlineLayout;
      OfflinePopupLayout offlineLayout = ViewBindings.findChildViewById(rootView, id);
      if (offlineLayout == null) {
        break missingId;
      }

      id = R.id.permissionImageView;
      ImageView permissionImageView = ViewBindings.findChildViewById(rootView, id);
      if (permissionImageView == null) {
        break missingId;
      }

      id = R.id.permissionLayout;
      ConstraintLayout permissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (permissionLayout == null) {
        break missingId;
      }

      id = R.id.permissionShadowView;
      View permissionShadowView = ViewBindings.findChildViewById(rootView, id);
      if (permissionShadowView == null) {
        break missingId;
      }

      id = R.id.permissionTypeTextView;
      TextView permissionTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (permissionTypeTextView == null) {
        break missingId;
      }

      id = R.id.popupLayout;
      ShareLinkPopupLayout popupLayout = ViewBindings.findChildViewById(rootView, id);
      if (popupLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.removeEmailBottomSheet;
      // The included sheet is first found as a plain View; it goes to the nested bind only after
      // the null check, so a missing include is reported under this id.
      View removeEmailBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (removeEmailBottomSheet == null) {
        break missingId;
      }
      // Any exception raised by the nested bind propagates from this call and does not pass
      // through this method's missingId path.
      RemoveEmailBottomSheetBinding binding_removeEmailBottomSheet = RemoveEmailBottomSheetBinding.bind(removeEmailBottomSheet);

      id = R.id.rootLayout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.shareButton;
      Button shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.shareListBottomSheet;
      View shareListBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (shareListBottomSheet == null) {
        break missingId;
      }
      ShareListBottomSheetBinding binding_shareListBottomSheet = ShareListBottomSheetBinding.bind(shareListBottomSheet);

      id = R.id.shareListOverlayView;
      View shareListOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (shareListOverlayView == null) {
        break missingId;
      }

      id = R.id.titleEndGuideline;
      Guideline titleEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (titleEndGuideline == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarBackIcon;
      ImageView toolbarBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackIcon == null) {
        break missingId;
      }

      id = R.id.toolbarMenu;
      ImageView toolbarMenu = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMenu == null) {
        break missingId;
      }

      // The lookup id is toolbar_title while the field is toolbarTitle; this line is the only link
      // between the two names, so renaming the layout id means changing this lookup.
      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.underline;
      View underline = ViewBindings.findChildViewById(rootView, id);
      if (underline == null) {
        break missingId;
      }

      id = R.id.w3wLinkLayout;
      ConstraintLayout w3wLinkLayout = ViewBindings.findChildViewById(rootView, id);
      if (w3wLinkLayout == null) {
        break missingId;
      }

      id = R.id.w3wLinkTextView;
      TextView w3wLinkTextView = ViewBindings.findChildViewById(rootView, id);
      if (w3wLinkTextView == null) {
        break missingId;
      }

      // Reached only when no lookup broke out; each found view is passed in field order, with the
      // two nested bindings in place of their raw views.
      return new ActivityShareListBinding((CoordinatorLayout) rootView, addedTextView,
          changePermissionTextView, collaboratorLayout, descTextView, emailGroup, emailInput,
          emailLayout, errorImageView, errorTextView, linkSharingContentLayout, offlineLayout,
          permissionImageView, permissionLayout, permissionShadowView, permissionTypeTextView,
          popupLayout, recyclerView, binding_removeEmailBottomSheet, rootLayout, scrollView,
          shareButton, binding_shareListBottomSheet, shareListOverlayView, titleEndGuideline,
          toolbar, toolbarBackIcon, toolbarMenu, toolbarTitle, underline, w3wLinkLayout,
          w3wLinkTextView);
    }
    // getResourceName turns the failed id into its full name in package:type/entry form, so the
    // message ends in, for example, id/shareButton when that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
