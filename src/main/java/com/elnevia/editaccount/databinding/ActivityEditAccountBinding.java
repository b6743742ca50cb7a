/*
 * Gives typed access to the views in the edit-account layout. inflate builds the layout from
 * R.layout.activity_edit_account and passes the root to bind. bind looks up seventeen required
 * child views by ID and stores them in final fields alongside the root. If any child is absent,
 * bind stops at the first missing one and throws a NullPointerException naming that resource.
 * Callers keep the returned object and reach views through its public fields, with getRoot
 * supplying the RelativeLayout to show.
 */
package com.elnevia.editaccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.elnevia.editaccount.R;
import com.elnevia.usermanagement.ui.view.CountryInputField;
import com.elnevia.usermanagement.ui.view.DeleteAccountPopup;
import com.fenrera.resources.widget.AccurateWidthTextView;

@SuppressWarnings("ALL")
public final class ActivityEditAccountBinding implements ViewBinding {
    /**
     * The layout's root view. bind casts the view it receives to RelativeLayout, so a root of any
     * other class fails there with a ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView changePasswordButton;
    @NonNull
    public final CountryInputField countryInputField;
    @NonNull
    public final DeleteAccountPopup deleteAccountPopup;
    @NonNull
    public final AppCompatTextView deleteAccountTextView;
    @NonNull
    public final TextInputEditText editInputEmail;
    @NonNull
    public final TextInputEditText editInputFirstName;
    @NonNull
    public final TextInputEditText editInputLastName;
    @NonNull
    public final FrameLayout errorMessageFrameLayout;
    @NonNull
    public final AccurateWidthTextView errorMessageTextView;
    @NonNull
    public final TextView logoutButton;
    @NonNull
    public final AppCompatTextView manageSubscriptionButton;
    @NonNull
    public final TextView saveButton;
    /**
     * Declared as a plain View, so callers must cast it before using any toolbar-specific methods.
     */
    @NonNull
    public final View toolbar;
    @NonNull
    public final TextInputLayout updateEmail;
    @NonNull
    public final TextInputLayout updateFirstName;
    @NonNull
    public final TextInputLayout updateLastName;
    @NonNull
    public final ProgressBar updateProgress;

    /**
     * Private, so instances come only from bind, which sets every field to a view it has already
     * found.
     */
    private ActivityEditAccountBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView changePasswordButton, @NonNull CountryInputField countryInputField,
            @NonNull DeleteAccountPopup deleteAccountPopup,
            @NonNull AppCompatTextView deleteAccountTextView,
            @NonNull TextInputEditText editInputEmail, @NonNull TextInputEditText editInputFirstName,
            @NonNull TextInputEditText editInputLastName,
            @NonNull FrameLayout errorMessageFrameLayout,
            @NonNull AccurateWidthTextView errorMessageTextView, @NonNull TextView logoutButton,
            @NonNull AppCompatTextView manageSubscriptionButton, @NonNull TextView saveButton,
            @NonNull View toolbar, @NonNull TextInputLayout updateEmail,
            @NonNull TextInputLayout updateFirstName, @NonNull TextInputLayout updateLastName,
            @NonNull ProgressBar updateProgress) {
        this.rootView = rootView;
        this.changePasswordButton = changePasswordButton;
        this.countryInputField = countryInputField;
        this.deleteAccountPopup = deleteAccountPopup;
        this.deleteAccountTextView = deleteAccountTextView;
        this.editInputEmail = editInputEmail;
        this.editInputFirstName = editInputFirstName;
        this.editInputLastName = editInputLastName;
        this.errorMessageFrameLayout = errorMessageFrameLayout;
        this.errorMessageTextView = errorMessageTextView;
        this.logoutButton = logoutButton;
        this.manageSubscriptionButton = manageSubscriptionButton;
        this.saveButton = saveButton;
        this.toolbar = toolbar;
        this.updateEmail = updateEmail;
        this.updateFirstName = updateFirstName;
        this.updateLastName = updateLastName;
        this.updateProgress = updateProgress;
    }

    /**
     * Returns the same view that was passed to bind, narrowed from ViewBinding's View to
     * RelativeLayout.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEditAccountBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so nothing is attached and the XML root's layout attributes
        // are not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEditAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false and adds the view afterward, so root is the
        // layout's own root and not the parent, which bind requires.
        View root = inflater.inflate(R.layout.activity_edit_account, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException. Nothing here checks for that case.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEditAccountBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the ID of the
        // lookup that failed.
        int id;
        // Each lookup breaks out of this block on null, which skips the return and falls through
        // to the exception. Lookups run in a fixed order, so when several views are absent, only
        // the first is reported. For example, if countryInputField is missing, id equals
        // R.id.countryInputField when the block exits, and the message names that resource.
        missingId: {
            id = R.id.changePasswordButton;
            // findChildViewById searches the root's children and their descendants, not the root
            // itself. The result is cast to the declared type, so a view of another class with
            // this ID throws a ClassCastException here rather than the missing-view exception.
            TextView changePasswordButton = ViewBindings.findChildViewById(rootView, id);
            if (changePasswordButton == null) {
                break missingId;
            }

            id = R.id.countryInputField;
            CountryInputField countryInputField = ViewBindings.findChildViewById(rootView, id);
            if (countryInputField == null) {
                break missingId;
            }

            id = R.id.deleteAccountPopup;
            DeleteAccountPopup deleteAccountPopup = ViewBindings.findChildViewById(rootView, id);
            if (deleteAccountPopup == null) {
                break missingId;
            }

            id = R.id.deleteAccountTextView;
            AppCompatTextView deleteAccountTextView = ViewBindings.findChildViewById(rootView, id);
            if (deleteAccountTextView == null) {
                break missingId;
            }

            id = R.id.editInputEmail;
            TextInputEditText editInputEmail = ViewBindings.findChildViewById(rootView, id);
            if (editInputEmail == null) {
                break missingId;
            }

            id = R.id.editInputFirstName;
            TextInputEditText editInputFirstName = ViewBindings.findChildViewById(rootView, id);
            if (editInputFirstName == null) {
                break missingId;
            }

            id = R.id.editInputLastName;
            TextInputEditText editInputLastName = ViewBindings.findChildViewById(rootView, id);
            if (editInputLastName == null) {
                break missingId;
            }

            id = R.id.errorMessageFrameLayout;
            FrameLayout errorMessageFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (errorMessageFrameLayout == null) {
                break missingId;
            }

            id = R.id.errorMessageTextView;
            AccurateWidthTextView errorMessageTextView = ViewBindings.findChildViewById(rootView, id);
            if (errorMessageTextView == null) {
                break missingId;
            }

            id = R.id.logoutButton;
            TextView logoutButton = ViewBindings.findChildViewById(rootView, id);
            if (logoutButton == null) {
                break missingId;
            }

            id = R.id.manageSubscriptionButton;
            AppCompatTextView manageSubscriptionButton = ViewBindings.findChildViewById(rootView, id);
            if (manageSubscriptionButton == null) {
                break missingId;
            }

            id = R.id.saveButton;
            TextView saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Typed as View, so any view class carrying this ID passes the lookup.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.updateEmail;
            TextInputLayout updateEmail = ViewBindings.findChildViewById(rootView, id);
            if (updateEmail == null) {
                break missingId;
            }

            id = R.id.updateFirstName;
            TextInputLayout updateFirstName = ViewBindings.findChildViewById(rootView, id);
            if (updateFirstName == null) {
                break missingId;
            }

            id = R.id.updateLastName;
            TextInputLayout updateLastName = ViewBindings.findChildViewById(rootView, id);
            if (updateLastName == null) {
                break missingId;
            }

            id = R.id.updateProgress;
            ProgressBar updateProgress = ViewBindings.findChildViewById(rootView, id);
            if (updateProgress == null) {
                break missingId;
            }

            // Reached only after all seventeen lookups succeed, which is why every field of the
            // result is non-null.
            return new ActivityEditAccountBinding((RelativeLayout) rootView, changePasswordButton,
                    countryInputField, deleteAccountPopup, deleteAccountTextView, editInputEmail,
                    editInputFirstName, editInputLastName, errorMessageFrameLayout,
                    errorMessageTextView, logoutButton, manageSubscriptionButton, saveButton,
                    toolbar, updateEmail, updateFirstName, updateLastName, updateProgress);
        }
        // getResourceName turns the numeric ID into its package:type/entry form. It throws
        // Resources.NotFoundException if these resources do not know the ID.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so callers never receive a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
