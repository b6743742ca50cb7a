/*
 * Binds the views of the activity_sharing_settings layout to typed, final fields so callers can
 * reach each view without looking it up by id. The inflate overloads inflate the layout, attach it
 * to a parent only if asked, and pass the root to bind. bind looks up every view by its id in a
 * fixed order and builds the object only when all of them are found. If any is absent, it throws
 * instead of returning a partly filled object, so every public field of a returned instance is
 * non-null. The root must be a LinearLayout, because bind casts it to that type.
 */
package com.elnevia.sharingsettings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.sharingsettings.R;
import com.fenrera.resources.widget.CheckableImageView;
import com.fenrera.resources.widget.ExpandableLayoutHeaderView;

/**
 * Each instance is immutable: its fields are set once by the private constructor, and bind is the
 * only place that constructor is called.
 */
public final class ActivitySharingSettingsBinding implements ViewBinding {
    /**
     * The same object bind received, cast to LinearLayout; getRoot returns it, and it is the view
     * a caller installs on screen.
     */
    private final LinearLayout rootView;

    public final View atW3WSeparator;

    public final AppCompatTextView britishNationalGridTextView;

    /**
     * Typed as the library's ExpandableLayoutHeaderView, so the layout must use that class for
     * this id or bind fails with a ClassCastException.
     */
    public final ExpandableLayoutHeaderView countrySpecificSystemTextView;

    public final RelativeLayout degreeMinSecView;

    public final RelativeLayout degreeMinView;

    public final RelativeLayout degreesWgsView;

    public final LinearLayout exampleContainer;

    /**
     * Declared as a SwitchCompat, so the layout element with this id must be a SwitchCompat or a
     * subclass of it.
     */
    public final SwitchCompat explainerText;

    public final View hashtagW3WSeparator;

    public final CheckableImageView ivDecimalWgs;

    public final CheckableImageView ivDegreeMin;

    public final CheckableImageView ivDegreeMinSec;

    public final CheckableImageView ivEastingNorthing;

    public final CheckableImageView ivEightDigitsNG;

    public final CheckableImageView ivSixDigitsNG;

    public final CheckableImageView ivTenDigitsNG;

    public final LinearLayout llLocation;

    public final View llLocationDivider;

    public final View llNationalGridDivider;

    public final LinearLayout nationalGridLayout;

    public final RelativeLayout ngEastingsNorthingsView;

    public final RelativeLayout ngEightDigitView;

    public final RelativeLayout ngSixDigitView;

    public final RelativeLayout ngTenDigitView;

    public final SwitchCompat switch3words;

    public final SwitchCompat switchAnotherLanguage;

    public final TextView switchAnotherLanguageText;

    public final SwitchCompat switchAtElnevia;

    public final SwitchCompat switchGpsLatLng;

    public final SwitchCompat switchHashtagElnevia;

    public final SwitchCompat switchLabel;

    public final SwitchCompat switchWeblink;

    /**
     * Held only as a plain View, so bind accepts any view class for this id, and callers must cast
     * it before using toolbar-specific methods.
     */
    public final View toolbar;

    public final TextView tvSharingText;

    /**
     * Parameters match the argument list in bind position by position; adding a view means
     * changing the field, this signature and that call together. bind has already checked every
     * argument against null.
     */
    private ActivitySharingSettingsBinding(LinearLayout rootView, View atW3WSeparator,
            AppCompatTextView britishNationalGridTextView,
            ExpandableLayoutHeaderView countrySpecificSystemTextView, RelativeLayout degreeMinSecView,
            RelativeLayout degreeMinView, RelativeLayout degreesWgsView, LinearLayout exampleContainer,
            SwitchCompat explainerText, View hashtagW3WSeparator, CheckableImageView ivDecimalWgs,
            CheckableImageView ivDegreeMin, CheckableImageView ivDegreeMinSec,
            CheckableImageView ivEastingNorthing, CheckableImageView ivEightDigitsNG,
            CheckableImageView ivSixDigitsNG, CheckableImageView ivTenDigitsNG, LinearLayout llLocation,
            View llLocationDivider, View llNationalGridDivider, LinearLayout nationalGridLayout,
            RelativeLayout ngEastingsNorthingsView, RelativeLayout ngEightDigitView,
            RelativeLayout ngSixDigitView, RelativeLayout ngTenDigitView, SwitchCompat switch3words,
            SwitchCompat switchAnotherLanguage, TextView switchAnotherLanguageText,
            SwitchCompat switchAtElnevia, SwitchCompat switchGpsLatLng,
            SwitchCompat switchHashtagElnevia, SwitchCompat switchLabel, SwitchCompat switchWeblink,
            View toolbar, TextView tvSharingText) {
        this.rootView = rootView;
        this.atW3WSeparator = atW3WSeparator;
        this.britishNationalGridTextView = britishNationalGridTextView;
        this.countrySpecificSystemTextView = countrySpecificSystemTextView;
        this.degreeMinSecView = degreeMinSecView;
        this.degreeMinView = degreeMinView;
        this.degreesWgsView = degreesWgsView;
        this.exampleContainer = exampleContainer;
        this.explainerText = explainerText;
        this.hashtagW3WSeparator = hashtagW3WSeparator;
        this.ivDecimalWgs = ivDecimalWgs;
        this.ivDegreeMin = ivDegreeMin;
        this.ivDegreeMinSec = ivDegreeMinSec;
        this.ivEastingNorthing = ivEastingNorthing;
        this.ivEightDigitsNG = ivEightDigitsNG;
        this.ivSixDigitsNG = ivSixDigitsNG;
        this.ivTenDigitsNG = ivTenDigitsNG;
        this.llLocation = llLocation;
        this.llLocationDivider = llLocationDivider;
        this.llNationalGridDivider = llNationalGridDivider;
        this.nationalGridLayout = nationalGridLayout;
        this.ngEastingsNorthingsView = ngEastingsNorthingsView;
        this.ngEightDigitView = ngEightDigitView;
        this.ngSixDigitView = ngSixDigitView;
        this.ngTenDigitView = ngTenDigitView;
        this.switch3words = switch3words;
        this.switchAnotherLanguage = switchAnotherLanguage;
        this.switchAnotherLanguageText = switchAnotherLanguageText;
        this.switchAtElnevia = switchAtElnevia;
        this.switchGpsLatLng = switchGpsLatLng;
        this.switchHashtagElnevia = switchHashtagElnevia;
        this.switchLabel = switchLabel;
        this.switchWeblink = switchWeblink;
        this.toolbar = toolbar;
        this.tvSharingText = tvSharingText;
    }

    /**
     * Returns the root passed to bind, so it is never null for an instance that bind built.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so LayoutInflater ignores the root element's layout parameters from the
     * XML; the caller attaches the root itself, for example as an activity's content view.
     */
    @NonNull
    public static ActivitySharingSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: when attachToParent is true, parent must be non-null, because parent.addView
     * is called on it directly. A non-null parent with attachToParent false only lets the root's
     * layout parameters be resolved against that parent.
     */
    @NonNull
    public static ActivitySharingSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag is always false here so that inflate returns the layout's own root
        // rather than the parent; bind needs that root to cast it to LinearLayout and search its
        // children.
        View root = inflater.inflate(R.layout.activity_sharing_settings, parent, false);
        // Attaching happens only after inflation, as a separate addView, so the returned binding
        // wraps the inflated root whatever the flag is.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the views one by one and stops at the first id that cannot be found, so when
     * several are missing only the earliest in this order is reported. For example, if both
     * switchLabel and toolbar are absent, the message names switchLabel.
     */
    @NonNull
    public static ActivitySharingSettingsBinding bind(@NonNull View rootView) {
        // Always holds the id of the lookup in progress; after a break it still names the view
        // that was not found, which the error message below depends on.
        int id;
        // A break from this labelled block skips the constructor call and goes straight to the
        // error path after the block.
        missingId: {
            id = R.id.atW3WSeparator;
            // findChildViewById searches the subtrees of rootView's children, not rootView itself,
            // and returns null when rootView is not a ViewGroup, so in that case the very first
            // lookup already fails.
            View atW3WSeparator = ViewBindings.findChildViewById(rootView, id);
            if (atW3WSeparator == null) {
                break missingId;
            }

            id = R.id.britishNationalGridTextView;
            // The lookup is generic, so assigning its result inserts a cast. A view that has this
            // id but is not an AppCompatTextView raises a ClassCastException here rather than the
            // missing-view error.
            AppCompatTextView britishNationalGridTextView = ViewBindings.findChildViewById(rootView, id);
            if (britishNationalGridTextView == null) {
                break missingId;
            }

            id = R.id.countrySpecificSystemTextView;
            ExpandableLayoutHeaderView countrySpecificSystemTextView = ViewBindings.findChildViewById(rootView, id);
            if (countrySpecificSystemTextView == null) {
                break missingId;
            }

            id = R.id.degreeMinSecView;
            RelativeLayout degreeMinSecView = ViewBindings.findChildViewById(rootView, id);
            if (degreeMinSecView == null) {
                break missingId;
            }

            id = R.id.degreeMinView;
            RelativeLayout degreeMinView = ViewBindings.findChildViewById(rootView, id);
            if (degreeMinView == null) {
                break missingId;
            }

            id = R.id.degreesWgsView;
            RelativeLayout degreesWgsView = ViewBindings.findChildViewById(rootView, id);
            if (degreesWgsView == null) {
                break missingId;
            }

            id = R.id.exampleContainer;
            LinearLayout exampleContainer = ViewBindings.findChildViewById(rootView, id);
            if (exampleContainer == null) {
                break missingId;
            }

            id = R.id.explainerText;
            // As with every typed lookup, a view with this id that is not a SwitchCompat fails at
            // this assignment with a ClassCastException, not with the missing-view message.
            SwitchCompat explainerText = ViewBindings.findChildViewById(rootView, id);
            if (explainerText == null) {
                break missingId;
            }

            id = R.id.hashtagW3WSeparator;
            View hashtagW3WSeparator = ViewBindings.findChildViewById(rootView, id);
            if (hashtagW3WSeparator == null) {
                break missingId;
            }

            id = R.id.ivDecimalWgs;
            CheckableImageView ivDecimalWgs = ViewBindings.findChildViewById(rootView, id);
            if (ivDecimalWgs == null) {
                break missingId;
            }

            id = R.id.ivDegreeMin;
            CheckableImageView ivDegreeMin = ViewBindings.findChildViewById(rootView, id);
            if (ivDegreeMin == null) {
                break missingId;
            }

            id = R.id.ivDegreeMinSec;
            CheckableImageView ivDegreeMinSec = ViewBindings.findChildViewById(rootView, id);
            if (ivDegreeMinSec == null) {
                break missingId;
            }

            id = R.id.ivEastingNorthing;
            CheckableImageView ivEastingNorthing = ViewBindings.findChildViewById(rootView, id);
            if (ivEastingNorthing == null) {
                break missingId;
            }

            id = R.id.ivEightDigitsNG;
            CheckableImageView ivEightDigitsNG = ViewBindings.findChildViewById(rootView, id);
            if (ivEightDigitsNG == null) {
                break missingId;
            }

            id = R.id.ivSixDigitsNG;
            CheckableImageView ivSixDigitsNG = ViewBindings.findChildViewById(rootView, id);
            if (ivSixDigitsNG == null) {
                break missingId;
            }

            // The six-, eight- and ten-digit checkable icons are each required on their own;
            // missing any one of them stops the whole binding.
            id = R.id.ivTenDigitsNG;
            CheckableImageView ivTenDigitsNG = ViewBindings.findChildViewById(rootView, id);
            if (ivTenDigitsNG == null) {
                break missingId;
            }

            id = R.id.llLocation;
            LinearLayout llLocation = ViewBindings.findChildViewById(rootView, id);
            if (llLocation == null) {
                break missingId;
            }

            id = R.id.llLocationDivider;
            View llLocationDivider = ViewBindings.findChildViewById(rootView, id);
            if (llLocationDivider == null) {
                break missingId;
            }

            id = R.id.llNationalGridDivider;
            View llNationalGridDivider = ViewBindings.findChildViewById(rootView, id);
            if (llNationalGridDivider == null) {
                break missingId;
            }

            // Required like the other views, even though it is a container; the binding does not
            // check whether it actually holds the national-grid rows below it.
            id = R.id.nationalGridLayout;
            LinearLayout nationalGridLayout = ViewBindings.findChildViewById(rootView, id);
            if (nationalGridLayout == null) {
                break missingId;
            }

            id = R.id.ngEastingsNorthingsView;
            RelativeLayout ngEastingsNorthingsView = ViewBindings.findChildViewById(rootView, id);
            if (ngEastingsNorthingsView == null) {
                break missingId;
            }

            id = R.id.ngEightDigitView;
            RelativeLayout ngEightDigitView = ViewBindings.findChildViewById(rootView, id);
            if (ngEightDigitView == null) {
                break missingId;
            }

            id = R.id.ngSixDigitView;
            RelativeLayout ngSixDigitView = ViewBindings.findChildViewById(rootView, id);
            if (ngSixDigitView == null) {
                break missingId;
            }

            id = R.id.ngTenDigitView;
            RelativeLayout ngTenDigitView = ViewBindings.findChildViewById(rootView, id);
            if (ngTenDigitView == null) {
                break missingId;
            }

            id = R.id.switch3words;
            SwitchCompat switch3words = ViewBindings.findChildViewById(rootView, id);
            if (switch3words == null) {
                break missingId;
            }

            id = R.id.switchAnotherLanguage;
            SwitchCompat switchAnotherLanguage = ViewBindings.findChildViewById(rootView, id);
            if (switchAnotherLanguage == null) {
                break missingId;
            }

            id = R.id.switchAnotherLanguageText;
            // A plain TextView is enough here, so any TextView subclass in the layout, including a
            // switch, also satisfies this lookup.
            TextView switchAnotherLanguageText = ViewBindings.findChildViewById(rootView, id);
            if (switchAnotherLanguageText == null) {
                break missingId;
            }

            id = R.id.switchAtElnevia;
            SwitchCompat switchAtElnevia = ViewBindings.findChildViewById(rootView, id);
            if (switchAtElnevia == null) {
                break missingId;
            }

            id = R.id.switchGpsLatLng;
            SwitchCompat switchGpsLatLng = ViewBindings.findChildViewById(rootView, id);
            if (switchGpsLatLng == null) {
                break missingId;
            }

            id = R.id.switchHashtagElnevia;
            SwitchCompat switchHashtagElnevia = ViewBindings.findChildViewById(rootView, id);
            if (switchHashtagElnevia == null) {
                break missingId;
            }

            id = R.id.switchLabel;
            SwitchCompat switchLabel = ViewBindings.findChildViewById(rootView, id);
            if (switchLabel == null) {
                break missingId;
            }

            id = R.id.switchWeblink;
            SwitchCompat switchWeblink = ViewBindings.findChildViewById(rootView, id);
            if (switchWeblink == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Because the declared type is View, a view with this id can only fail by being
            // absent, never by having the wrong class.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvSharingText;
            // Last lookup; reaching the constructor below means all required ids were found.
            TextView tvSharingText = ViewBindings.findChildViewById(rootView, id);
            if (tvSharingText == null) {
                break missingId;
            }

            // The cast to LinearLayout happens only after all lookups succeed, so a layout whose
            // root is some other type still has each view checked first, then fails here with a
            // ClassCastException.
            return new ActivitySharingSettingsBinding((LinearLayout) rootView, atW3WSeparator,
                    britishNationalGridTextView, countrySpecificSystemTextView, degreeMinSecView,
                    degreeMinView, degreesWgsView, exampleContainer, explainerText, hashtagW3WSeparator,
                    ivDecimalWgs, ivDegreeMin, ivDegreeMinSec, ivEastingNorthing, ivEightDigitsNG,
                    ivSixDigitsNG, ivTenDigitsNG, llLocation, llLocationDivider, llNationalGridDivider,
                    nationalGridLayout, ngEastingsNorthingsView, ngEightDigitView, ngSixDigitView,
                    ngTenDigitView, switch3words, switchAnotherLanguage, switchAnotherLanguageText,
                    switchAtElnevia, switchGpsLatLng, switchHashtagElnevia, switchLabel,
                    switchWeblink, toolbar, tvSharingText);
        }
        // Turns the numeric id into its full resource name, in the form package:id/entry. A
        // missing switchLabel, for instance, yields a name ending in ":id/switchLabel", which is
        // easier to trace than the integer id.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown rather than a null result, so a layout that lacks a
        // required view fails as soon as it is bound instead of at the first use of the field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
