/*
 * Binds the views of the display-settings layout to typed fields, so callers can reach each widget
 * without their own findViewById calls. Either inflate method inflates
 * R.layout.activity_display_settings and passes the resulting tree to bind. bind looks up each
 * required id in turn and builds an instance only once every lookup has succeeded. A missing id
 * stops the lookups at that point and surfaces as a NullPointerException naming the resource, so a
 * layout that drops or renames one of these ids fails at bind time rather than later. Instances
 * hold only final view references and keep no other state.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;
import com.elnevia.threewordaddressview.ThreeWordAddressLayout;

/**
 * Implements ViewBinding so getRoot exposes the top LinearLayout; every public field is final, so
 * a binding stays tied to the one view tree it was built from.
 */
public final class ActivityDisplaySettingsBinding implements ViewBinding {
  /**
   * Top of the bound tree: the same object callers passed to bind, cast to LinearLayout there.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, so bind accepts any view class under this id and callers see only View
   * methods.
   */
  @NonNull
  public final View bottomEmptyView;

  @NonNull
  public final RadioButton britishNationalGridEastingsNorthingsRadioButton;

  @NonNull
  public final RadioButton britishNationalGridEightDigitsRadioButton;

  @NonNull
  public final LinearLayout britishNationalGridLayout;

  @NonNull
  public final RadioButton britishNationalGridSixDigitsRadioButton;

  @NonNull
  public final RadioButton britishNationalGridTenDigitsRadioButton;

  @NonNull
  public final AppCompatTextView britishNationalGridTextView;

  @NonNull
  public final ImageView countrySpecificSystemArrowIcon;

  @NonNull
  public final View countrySpecificSystemDividerView;

  @NonNull
  public final AppCompatTextView countrySpecificSystemTextView;

  @NonNull
  public final ScrollView displayOptionsScrolView;

  @NonNull
  public final TextView displaySettingsHeaderLabel;

  @NonNull
  public final View headerShadowView;

  @NonNull
  public final RadioButton latLngDecimalRadioButton;

  @NonNull
  public final RadioButton latLngDegDecimalRadioButton;

  @NonNull
  public final RadioButton latLngDegMinSecRadioButton;

  @NonNull
  public final LinearLayout latLngStyleSelectionLayout;

  @NonNull
  public final AppCompatTextView latLongTitleLabel;

  @NonNull
  public final SwitchCompat lngLatSwitch;

  @NonNull
  public final RadioButton noneRadioButton;

  @NonNull
  public final ThreeWordAddressLayout previewThreeWordAddressTextView;

  @NonNull
  public final LinearLayout secondaryAddressDetailsLayout;

  @NonNull
  public final RadioButton secondaryAddressRadioButton;

  @NonNull
  public final TextView secondaryLanguageNoteTextView;

  @NonNull
  public final LinearLayout secondaryLanguageSelectionButton;

  @NonNull
  public final TextView secondaryThreeWordAddressDefaultLanguage;

  @NonNull
  public final LinearLayout selectSecondaryLanguageLayout;

  /**
   * Typed as View rather than a toolbar class, so any view with this id passes bind;
   * toolbar-specific calls need a cast by the caller.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final LinearLayout w3wAddressLoading;

  private ActivityDisplaySettingsBinding(@NonNull LinearLayout rootView, @NonNull View bottomEmptyView,
      @NonNull RadioButton britishNationalGridEastingsNorthingsRadioButton,
      @NonNull RadioButton britishNationalGridEightDigitsRadioButton,
      @NonNull LinearLayout britishNationalGridLayout,
      @NonNull RadioButton britishNationalGridSixDigitsRadioButton,
      @NonNull RadioButton britishNationalGridTenDigitsRadioButton,
      @NonNull AppCompatTextView britishNationalGridTextView,
      @NonNull ImageView countrySpecificSystemArrowIcon, @NonNull View countrySpecificSystemDividerView,
      @NonNull AppCompatTextView countrySpecificSystemTextView,
      @NonNull ScrollView displayOptionsScrolView, @NonNull TextView displaySettingsHeaderLabel,
      @NonNull View headerShadowView, @NonNull RadioButton latLngDecimalRadioButton,
      @NonNull RadioButton latLngDegDecimalRadioButton,
      @NonNull RadioButton latLngDegMinSecRadioButton,
      @NonNull LinearLayout latLngStyleSelectionLayout, @NonNull AppCompatTextView latLongTitleLabel,
      @NonNull SwitchCompat lngLatSwitch, @NonNull RadioButton noneRadioButton,
      @NonNull ThreeWordAddressLayout previewThreeWordAddressTextView,
      @NonNull LinearLayout secondaryAddressDetailsLayout,
      @NonNull RadioButton secondaryAddressRadioButton,
      @NonNull TextView secondaryLanguageNoteTextView,
      @NonNull LinearLayout secondaryLanguageSelectionButton,
      @NonNull TextView secondaryThreeWordAddressDefaultLanguage,
      @NonNull LinearLayout selectSecondaryLanguageLayout, @NonNull View toolbar,
      @NonNull LinearLayout w3wAddressLoading) {
    this.rootView = rootView;
    this.bottomEmptyView = bottomEmptyView;
    this.britishNationalGridEastingsNorthingsRadioButton = britishNationalGridEastingsNorthingsRadioButton;
    this.britishNationalGridEightDigitsRadioButton = britishNationalGridEightDigitsRadioButton;
    this.britishNationalGridLayout = britishNationalGridLayout;
    this.britishNationalGridSixDigitsRadioButton = britishNationalGridSixDigitsRadioButton;
    this.britishNationalGridTenDigitsRadioButton = britishNationalGridTenDigitsRadioButton;
    this.britishNationalGridTextView = britishNationalGridTextView;
    this.countrySpecificSystemArrowIcon = countrySpecificSystemArrowIcon;
    this.countrySpecificSystemDividerView = countrySpecificSystemDividerView;
    this.countrySpecificSystemTextView = countrySpecificSystemTextView;
    this.displayOptionsScrolView = displayOptionsScrolView;
    this.displaySettingsHeaderLabel = displaySettingsHeaderLabel;
    this.headerShadowView = headerShadowView;
    this.latLngDecimalRadioButton = latLngDecimalRadioButton;
    this.latLngDegDecimalRadioButton = latLngDegDecimalRadioButton;
    this.latLngDegMinSecRadioButton = latLngDegMinSecRadioButton;
    this.latLngStyleSelectionLayout = latLngStyleSelectionLayout;
    this.latLongTitleLabel = latLongTitleLabel;
    this.lngLatSwitch = lngLatSwitch;
    this.noneRadioButton = noneRadioButton;
    this.previewThreeWordAddressTextView = previewThreeWordAddressTextView;
    this.secondaryAddressDetailsLayout = secondaryAddressDetailsLayout;
    this.secondaryAddressRadioButton = secondaryAddressRadioButton;
    this.secondaryLanguageNoteTextView = secondaryLanguageNoteTextView;
    this.secondaryLanguageSelectionButton = secondaryLanguageSelectionButton;
    this.secondaryThreeWordAddressDefaultLanguage = secondaryThreeWordAddressDefaultLanguage;
    this.selectSecondaryLanguageLayout = selectSecondaryLanguageLayout;
    this.toolbar = toolbar;
    this.w3wAddressLoading = w3wAddressLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout given to bind; after inflate with attachToParent true it is already
    // a child of parent.
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left unattached and the XML root's layout params are
   * not resolved against any parent; the caller has to put getRoot into a hierarchy itself.
   */
  @NonNull
  public static ActivityDisplaySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDisplaySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true: parent is still
    // used to build the root's layout params, and adding the view by hand afterwards keeps root
    // pointing at the inflated layout rather than at parent, which LayoutInflater returns when it
    // attaches.
    View root = inflater.inflate(R.layout.activity_display_settings, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException;
    // with false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing id still throws but leaves the inflated view
    // inside parent.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree, not only one from inflate; rootView must be a LinearLayout
   * and contain all 29 ids looked up below.
   */
  @NonNull
  public static ActivityDisplaySettingsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // The labelled block replaces 29 nested ifs: any failed lookup breaks out past the return to
    // the error path, while success returns from inside the block, so code after the block runs
    // only on failure.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss, so when several ids are absent
      // only the first one in this order is reported.
      id = R.id.bottomEmptyView;
      // findChildViewById searches the views under rootView and returns null when none has the id;
      // it is generic, so the declared type on each assignment decides the target class.
      View bottomEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (bottomEmptyView == null) {
        break missingId;
      }

      id = R.id.britishNationalGridEastingsNorthingsRadioButton;
      RadioButton britishNationalGridEastingsNorthingsRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (britishNationalGridEastingsNorthingsRadioButton == null) {
        break missingId;
      }

      id = R.id.britishNationalGridEightDigitsRadioButton;
      RadioButton britishNationalGridEightDigitsRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (britishNationalGridEightDigitsRadioButton == null) {
        break missingId;
      }

      id = R.id.britishNationalGridLayout;
      LinearLayout britishNationalGridLayout = ViewBindings.findChildViewById(rootView, id);
      if (britishNationalGridLayout == null) {
        break missingId;
      }

      id = R.id.britishNationalGridSixDigitsRadioButton;
      RadioButton britishNationalGridSixDigitsRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (britishNationalGridSixDigitsRadioButton == null) {
        break missingId;
      }

      id = R.id.britishNationalGridTenDigitsRadioButton;
      RadioButton britishNationalGridTenDigitsRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (britishNationalGridTenDigitsRadioButton == null) {
        break missingId;
      }

      id = R.id.britishNationalGridTextView;
      AppCompatTextView britishNationalGridTextView = ViewBindings.findChildViewById(rootView, id);
      if (britishNationalGridTextView == null) {
        break missingId;
      }

      id = R.id.countrySpecificSystemArrowIcon;
      ImageView countrySpecificSystemArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (countrySpecificSystemArrowIcon == null) {
        break missingId;
      }

      id = R.id.countrySpecificSystemDividerView;
      View countrySpecificSystemDividerView = ViewBindings.findChildViewById(rootView, id);
      if (countrySpecificSystemDividerView == null) {
        break missingId;
      }

      id = R.id.countrySpecificSystemTextView;
      AppCompatTextView countrySpecificSystemTextView = ViewBindings.findChildViewById(rootView, id);
      if (countrySpecificSystemTextView == null) {
        break missingId;
      }

      id = R.id.displayOptionsScrolView;
      ScrollView displayOptionsScrolView = ViewBindings.findChildViewById(rootView, id);
      if (displayOptionsScrolView == null) {
        break missingId;
      }

      id = R.id.displaySettingsHeaderLabel;
      TextView displaySettingsHeaderLabel = ViewBindings.findChildViewById(rootView, id);
      if (displaySettingsHeaderLabel == null) {
        break missingId;
      }

      id = R.id.headerShadowView;
      View headerShadowView = ViewBindings.findChildViewById(rootView, id);
      if (headerShadowView == null) {
        break missingId;
      }

      id = R.id.latLngDecimalRadioButton;
      RadioButton latLngDecimalRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (latLngDecimalRadioButton == null) {
        break missingId;
      }

      id = R.id.latLngDegDecimalRadioButton;
      RadioButton latLngDegDecimalRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (latLngDegDecimalRadioButton == null) {
        break missingId;
      }

      id = R.id.latLngDegMinSecRadioButton;
      RadioButton latLngDegMinSecRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (latLngDegMinSecRadioButton == null) {
        break missingId;
      }

      id = R.id.latLngStyleSelectionLayout;
      LinearLayout latLngStyleSelectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (latLngStyleSelectionLayout == null) {
        break missingId;
      }

      id = R.id.latLongTitleLabel;
      AppCompatTextView latLongTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (latLongTitleLabel == null) {
        break missingId;
      }

      id = R.id.lngLatSwitch;
      SwitchCompat lngLatSwitch = ViewBindings.findChildViewById(rootView, id);
      if (lngLatSwitch == null) {
        break missingId;
      }

      id = R.id.noneRadioButton;
      RadioButton noneRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (noneRadioButton == null) {
        break missingId;
      }

      id = R.id.previewThreeWordAddressTextView;
      // Assigned to the library's ThreeWordAddressLayout type, so a view of another class under
      // this id fails with ClassCastException rather than the missing-view error.
      ThreeWordAddressLayout previewThreeWordAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (previewThreeWordAddressTextView == null) {
        break missingId;
      }

      id = R.id.secondaryAddressDetailsLayout;
      LinearLayout secondaryAddressDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondaryAddressDetailsLayout == null) {
        break missingId;
      }

      id = R.id.secondaryAddressRadioButton;
      RadioButton secondaryAddressRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryAddressRadioButton == null) {
        break missingId;
      }

      id = R.id.secondaryLanguageNoteTextView;
      TextView secondaryLanguageNoteTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLanguageNoteTextView == null) {
        break missingId;
      }

      id = R.id.secondaryLanguageSelectionButton;
      LinearLayout secondaryLanguageSelectionButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLanguageSelectionButton == null) {
        break missingId;
      }

      id = R.id.secondaryThreeWordAddressDefaultLanguage;
      TextView secondaryThreeWordAddressDefaultLanguage = ViewBindings.findChildViewById(rootView, id);
      if (secondaryThreeWordAddressDefaultLanguage == null) {
        break missingId;
      }

      id = R.id.selectSecondaryLanguageLayout;
      LinearLayout selectSecondaryLanguageLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectSecondaryLanguageLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.w3wAddressLoading;
      LinearLayout w3wAddressLoading = ViewBindings.findChildViewById(rootView, id);
      if (w3wAddressLoading == null) {
        break missingId;
      }

      // Reached only when all 29 lookups succeeded; the root cast throws ClassCastException if
      // rootView is not a LinearLayout, after every lookup has already run.
      return new ActivityDisplaySettingsBinding((LinearLayout) rootView, bottomEmptyView,
          britishNationalGridEastingsNorthingsRadioButton, britishNationalGridEightDigitsRadioButton,
          britishNationalGridLayout, britishNationalGridSixDigitsRadioButton,
          britishNationalGridTenDigitsRadioButton, britishNationalGridTextView,
          countrySpecificSystemArrowIcon, countrySpecificSystemDividerView,
          countrySpecificSystemTextView, displayOptionsScrolView, displaySettingsHeaderLabel,
          headerShadowView, latLngDecimalRadioButton, latLngDegDecimalRadioButton,
          latLngDegMinSecRadioButton, latLngStyleSelectionLayout, latLongTitleLabel, lngLatSwitch,
          noneRadioButton, previewThreeWordAddressTextView, secondaryAddressDetailsLayout,
          secondaryAddressRadioButton, secondaryLanguageNoteTextView,
          secondaryLanguageSelectionButton, secondaryThreeWordAddressDefaultLanguage,
          selectSecondaryLanguageLayout, toolbar, w3wAddressLoading);
    }
    // id still holds the value from the failed lookup; getResourceName turns it into the
    // package:type/entry form, so a missing toolbar is reported with a name ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no instance is ever built with a null in a @NonNull field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
